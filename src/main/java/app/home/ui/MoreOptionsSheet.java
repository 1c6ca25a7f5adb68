/*
 * Bottom sheet of share and report actions for a video detail screen. onCreateView hides each
 * quick-share icon whose package is not installed, and hides the whole quick-share row when none
 * of the three is. Every control closes the sheet and then forwards the action to the host
 * activity.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.FullVideoDetailActivity;
import com.jalsavan.clipvids.activity.NormalVideoDetailActivity;
import com.jalsavan.clipvids.util.AppUtils;

/**
 * Share and report actions reach NormalVideoDetailActivity or FullVideoDetailActivity only when
 * getActivity() is one of them. Otherwise only dismiss() runs.
 */
public class MoreOptionsSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

private LinearLayout editRoomLayout, quickShareLayout, shareLayout, reportLayout;
private ImageView whatsappIcon, instagramIcon, facebookIcon;

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
View rootView = inflater.inflate(R.layout.dialog_more_options, container, false);

    editRoomLayout = rootView.findViewById(R.id.bottom_sheet_edit_room);
    quickShareLayout = rootView.findViewById(R.id.ll_quick_share);
    whatsappIcon = (AppCompatImageView) rootView.findViewById(R.id.iv_whatsapp);
    instagramIcon = (AppCompatImageView) rootView.findViewById(R.id.iv_insta);
    facebookIcon = (AppCompatImageView) rootView.findViewById(R.id.iv_facebook);
    shareLayout = rootView.findViewById(R.id.ll_share);
    reportLayout = rootView.findViewById(R.id.ll_report);


    // Each flag records whether its icon's package is installed. They are only used together, to
    // decide whether the quick-share row stays visible.
    boolean hasStatusSaver = false;
    boolean hasBusinessSaver = false;
    boolean hasDirectSaver = false;

    if (!AppUtils.isAppInstalled(getActivity(), "com.whatsapp")) {
        whatsappIcon.setVisibility(View.GONE);
    } else {
        hasStatusSaver = true;
    }
    if (!AppUtils.isAppInstalled(getActivity(), "com.instagram.android")) {
        instagramIcon.setVisibility(View.GONE);
    } else {
        hasBusinessSaver = true;
    }
    if (!AppUtils.isAppInstalled(getActivity(), "com.facebook.katana")) {
        facebookIcon.setVisibility(View.GONE);
    } else {
        hasDirectSaver = true;
    }

    // Example: if only the second package is installed, its icon and the row stay visible. If none
    // is installed, the whole row is hidden.
    if (!hasStatusSaver && !hasBusinessSaver && !hasDirectSaver) {
        quickShareLayout.setVisibility(View.GONE);
    }

    // Each icon passes its own package name to shareToApp.
    whatsappIcon.setOnClickListener(view -> {
        shareToApp("com.whatsapp");

    });
    instagramIcon.setOnClickListener(view -> {
        shareToApp("com.instagram.android");

    });
    facebookIcon.setOnClickListener(view -> {
        shareToApp("com.facebook.katana");

    });
    // The general share row passes null in place of a package name, unlike the three icons.
    shareLayout.setOnClickListener(view -> {
        shareToApp(null);

    });

    reportLayout.setOnClickListener(view -> {
        // dismiss() runs before the report dialog is requested.
        dismiss();
        if(getActivity() instanceof NormalVideoDetailActivity)
        {
            ((NormalVideoDetailActivity) getActivity()).showReportDialog();
        }else if(getActivity() instanceof FullVideoDetailActivity)
        {
            ((FullVideoDetailActivity) getActivity()).showReportDialog();
        }

    });

    return rootView;
}

/**
 * Forwards packageName, which may be null, to the host's downloadVideo.
 */
public void shareToApp(String packageName) {
    // dismiss() runs before the download is forwarded, whichever branch follows.
    dismiss();
    if(getActivity() instanceof NormalVideoDetailActivity)
    {
        ((NormalVideoDetailActivity) getActivity()).downloadVideo(packageName);
    }else if(getActivity() instanceof FullVideoDetailActivity)
    {
        ((FullVideoDetailActivity) getActivity()).downloadVideo(packageName);
    }

}
}
