// Stand-in for Firebase's Component: what it provides, what it needs and the factory that builds
// it. a(Class) starts a builder: b adds a dependency, f sets the factory, d builds.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class d_2<T> {
    private final Class<T> providedInterface;
    private final List<n> dependencies;
    private final g_2 factory;

    private d_2(Class<T> providedInterface, List<n> dependencies, g_2 factory) {
        this.providedInterface = providedInterface;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static <T> b<T> a(Class<T> anInterface) {
        return new b<>(anInterface);
    }

    public g_2 getFactory() {
        return factory;
    }

    public static class b<T> {
        private final Class<T> providedInterface;
        private final List<n> dependencies = new ArrayList<>();
        private g_2 factory;

        private b(Class<T> providedInterface) {
            this.providedInterface = providedInterface;
        }

        public b<T> b(n dependency) {
            dependencies.add(dependency);
            return this;
        }

        public b<T> f(g_2 factory) {
            this.factory = factory;
            return this;
        }

        public d_2<T> d() {
            return new d_2<>(providedInterface, dependencies, factory);
        }
    }
}
