// Stand-in for kotlin.KotlinVersion: f is CURRENT, whose toString gives the version.
package kotlin;

public final class d_2 {
    public static final d_2 f = new d_2("1.3.41");

    private final String version;

    private d_2(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
