/*
 * Bottom sheet for reporting one video. newInstance stores the video ID in the arguments, onCreate
 * reads it back, and the send button submits the chosen reason plus free text to the API. A report
 * is sent only when a radio option is checked and the text box is not empty; otherwise a toast
 * names the missing input. submitReport shows a progress dialog while the request runs.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.util.AppUtils;
import com.jalsavan.clipvids.util.MyApplication;
import com.jalsavan.clipvids.util.ProgressHud;

import app.video.core.api.ApiProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

View rootView;
private LinearLayout editRoomLayout;
private RadioGroup reasonsGroup;
private EditText reasonInput;
private Button sendButton;
/**
 * Read from the arguments with 1 as the default when the key is missing. It stays 0 if the
 * fragment has no arguments at all.
 */
int videoId;

    public static ReportSheet newInstance(int number) {
        Bundle args = new Bundle();
        // The key must match the one onCreate reads.
        args.putInt("video_id_to_report", number);

        ReportSheet fragment = new ReportSheet();
        fragment.setArguments(args);
        return fragment;
    }

@Override
public View onCreateView(@NonNull LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_report, container, false);

        editRoomLayout = rootView.findViewById(R.id.bottom_sheet_edit_room);
        reasonsGroup = rootView.findViewById(R.id.rg_reasons);
        reasonInput = rootView.findViewById(R.id.et_reason);
        sendButton = rootView.findViewById(R.id.btn_send);

        sendButton.setOnClickListener(v -> {
        // RadioGroup returns -1 when no option is checked.
        int selectedId = reasonsGroup.getCheckedRadioButtonId();
        if (selectedId != -1) {
        RadioButton selectedRadioButton = rootView.findViewById(selectedId);
        // The option's label is used twice: AppUtils.getReasonId maps it to the numeric reason,
        // and it also prefixes the text that is sent.
        String selectedReason = selectedRadioButton.getText().toString();
        String additionalReason = reasonInput.getText().toString();

        if (additionalReason.length() != 0) {


        int selectedReasonId = AppUtils.getReasonId(getActivity(), selectedReason);
        // Example: label X and typed text Y send the reason ID for X together with the text "X -
        // Y".
        submitReport(selectedReasonId, selectedReason+" - "+additionalReason);
        } else {
            Toast.makeText(getActivity(), "Please add reason to report", Toast.LENGTH_SHORT).show();

        }
        } else {

            Toast.makeText(getActivity(), "Please select Report Type", Toast.LENGTH_SHORT).show();
        }
        });

        return rootView;
        }

    /**
     * Accepts null, which showLoadingDialog returns when the dialog cannot be shown.
     */
    public void dismissDialog(ProgressHud dialog) {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The response is not inspected. Success dismisses the dialog and calls dismiss(); a failure
     * dismisses the dialog, says so and keeps the sheet open to send again.
     */
    public void submitReport(int id_reason, String reason) {
        ProgressHud progressDialog = showLoadingDialog();


        // The API client is fetched on every call instead of being kept in a field.
        ApiProvider.getApiClient(getActivity()).reportVideo(videoId, MyApplication.getInstance().getAndroidId(), id_reason, reason).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                dismissDialog(progressDialog);
                dismiss();

            }

            @Override
            public void onFailure( Call<Void> call,  Throwable t) {
                dismissDialog(progressDialog);
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Returns null instead of throwing, and dismissDialog accepts that null.
     */
    public ProgressHud showLoadingDialog() {
        try {
            return ProgressHud.showProgress(getActivity(), getString(R.string.please_wait), true, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments persist across recreation, so the ID is read back here instead of being
            // passed to a constructor.
            videoId = getArguments().getInt("video_id_to_report",1);
        }
    }
}
