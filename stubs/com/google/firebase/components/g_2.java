// Stand-in for Firebase's ComponentFactory: builds a component's instance (a) from the container.
package com.google.firebase.components;

public interface g_2 {
    Object a(e_2 container);
}
