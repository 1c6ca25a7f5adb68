// Stand-in for Firebase's ComponentContainer: b gives every instance registered for an interface.
package com.google.firebase.components;

import java.util.Set;

public interface e_2 {
    <T> Set<T> b(Class<T> anInterface);
}
