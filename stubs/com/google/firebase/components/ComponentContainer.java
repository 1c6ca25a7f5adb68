// Stand-in for Firebase's ComponentContainer: setOf gives every instance registered for an interface.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {
    <T> Set<T> setOf(Class<T> anInterface);
}
