package com.google.firebase.j;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements h_2 {
    private final String a;
    private final d_2 b_3;

    c_2(Set<f_2> registered, d_2 provider) {
        // Computed once, so later changes to the registered set are not reflected.
        a = d(registered);
        b_3 = provider;
    }

    public static com.google.firebase.components.d_2<h_2> b() {
        com.google.firebase.components.d_2.b builder = com.google.firebase.components.d_2.a(h_2.class);
        builder.b(n.g(f_2.class));
        builder.f(b.b());
        return builder.d();
    }

    /**
     * Joins entries as b()/c() separated by single spaces, with none trailing; an empty set gives
     * an empty string. E.g. entries (x,1) and (y,2) give "x/1 y/2".
     */
    private static String d(Set<f_2> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<f_2> iterator = versions.iterator();
        while (iterator.hasNext()) {
            f_2 version = iterator.next();
            builder.append(version.b());
            builder.append('/');
            builder.append(version.c());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String a() {
        // b_3 is re-read on each call; the joining space is added only when it reports entries.
        if (b_3.b().isEmpty()) {
            return a;
        }
        return a + ' ' + d(b_3.b());
    }
}
