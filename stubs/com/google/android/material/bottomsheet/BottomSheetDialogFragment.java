// Stand-in for material BottomSheetDialogFragment: shows the fragment's view in a dialog at the bottom.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Unlike the material class, this is a plain Fragment rather than a DialogFragment, and the sheet
 * cannot be dragged or swiped away.
 */
public class BottomSheetDialogFragment extends Fragment {

    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(0, this, tag);
        transaction.commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getView());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnCancelListener(d -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }

    // a second call (e.g. after the user cancelled) finds the fragment already gone
    public void dismiss() {
        dialog.dismiss();
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
