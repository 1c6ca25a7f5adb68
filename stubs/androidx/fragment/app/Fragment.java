// Stand-in for androidx Fragment: a framework Fragment; t() is getActivity().
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {

    public Activity t() {
        return getActivity();
    }
}
