// Stand-in for the androidx transaction class (o) that FragmentManager.a() begins.
package androidx.fragment.app;

public class o extends FragmentTransaction {

    o(android.app.FragmentTransaction transaction) {
        super(transaction);
    }
}
