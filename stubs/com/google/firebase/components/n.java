// Stand-in for Firebase's Dependency: an interface a component needs; g makes a set dependency.
package com.google.firebase.components;

public final class n {
    private final Class<?> anInterface;

    private n(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    public static n g(Class<?> anInterface) {
        return new n(anInterface);
    }
}
