package com.google.firebase.j;

final class b implements com.google.firebase.components.g_2 {
    /**
     * One shared instance; every call to a builds a fresh c_2.
     */
    private static final b a = new b();

    private b() {
    }

    public static com.google.firebase.components.g_2 b() {
        return a;
    }

    @Override
    public Object a(com.google.firebase.components.e_2 container) {
        return new c_2(container.b(f_2.class), d_2.a());
    }
}
