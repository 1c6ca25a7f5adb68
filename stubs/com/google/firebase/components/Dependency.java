// Stand-in for Firebase's Dependency: an interface a component needs; setOf makes a set dependency.
package com.google.firebase.components;

public final class Dependency {
    private final Class<?> anInterface;

    private Dependency(Class<?> anInterface) {
        this.anInterface = anInterface;
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency(anInterface);
    }
}
