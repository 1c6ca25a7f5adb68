package com.google.firebase.j;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The process-wide registrar of library versions: a() is the one instance, c registers a version
 * and b() gives a copy of the registered set in registration order.
 */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private final Set<f_2> versions = new LinkedHashSet<>();

    d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public synchronized void c(String name, String version) {
        versions.add(f_2.a(name, version));
    }

    public synchronized Set<f_2> b() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(versions));
    }
}
