package com.google.firebase.j;

public final class e_2 {
    public static String a() {
        // Yields null instead of failing when that kotlin class is missing at runtime.
        try {
            return kotlin.d_2.f.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
