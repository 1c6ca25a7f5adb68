/*
 * Returns the Kotlin runtime's version text, or null when the Kotlin classes are absent at
 * runtime.
 */
package com.google.firebase.platforminfo;

public final class KotlinDetector {
    public static String detectVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }
}
