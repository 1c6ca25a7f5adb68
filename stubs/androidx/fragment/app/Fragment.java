// Stand-in for androidx Fragment: a framework Fragment, with the shortened lifecycle and helper names.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        n0(savedInstanceState);
    }

    // onCreate
    public void n0(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        I0();
    }

    // onResume
    public void I0() {
    }

    public Activity t() {
        return getActivity();
    }

    public Bundle y() {
        return getArguments();
    }

    public void u1(Bundle args) {
        setArguments(args);
    }

    public String T(int resId) {
        return getString(resId);
    }

    public void C1(Intent intent) {
        startActivity(intent);
    }

    public void l1(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }
}
