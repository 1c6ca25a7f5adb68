/*
 * Lets the Google user from the last sign-in pick one video, check it, choose a language and send
 * it as a multipart upload. Tapping the upload area checks storage permissions (request 1234) and
 * opens the picker. The picker's result comes back through onActivityResult (code 5333) and then
 * f, which accepts or rejects the chosen file. videoPath, pickerPath and selectedLanguage are
 * shared between these callbacks and the upload button, which sends only when a video and a
 * language are set and the inputs pass its checks.
 */
package com.jalsavan.clipvids.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.customviews.roundedimageview.NormalRoundedImageView;
import com.jalsavan.clipvids.util.AppUtils;
import com.jalsavan.clipvids.util.MyApplication;
import com.jalsavan.clipvids.util.ProgressHud;

import com.kbeanie.multipicker.api.VideoPicker;
import com.kbeanie.multipicker.api.callbacks.VideoPickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenVideo;
import app.video.core.api.ApiProvider;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadVideoActivity extends BaseActivity implements VideoPickerCallback {

    private VideoPicker videoPicker;
    /**
     * videoPath is set only by an accepted pick and cleared by remove or by a rejected pick.
     * pickerPath is saved and restored across recreation and cleared along with videoPath.
     */
    private String pickerPath, videoPath;

    @BindView(R.id.ll_upload_video)
    LinearLayout llUploadVideo;

    @BindView(R.id.ll_uploaded_video)
    LinearLayout llUploadedVideo;

    @BindView(R.id.iv_thumbnail)
    NormalRoundedImageView ivThumbnail;

    @BindView(R.id.tv_remove)
    TextView tvRemove;

    @BindView(R.id.et_title)
    EditText etTitle;

    @BindView(R.id.et_email)
    EditText etEmail;

    @BindView(R.id.btn_upload)
    Button btnUpload;

    @BindView(R.id.tv_hindi)
    TextView tvHindi;

    @BindView(R.id.tv_gujarati)
    TextView tvGujarati;

    @BindView(R.id.tv_english)
    TextView tvEnglish;

    @BindView(R.id.tv_punjabi)
    TextView tvPunjabi;

    @BindView(R.id.tv_tamil)
    TextView tvTamil;

    @BindView(R.id.tv_marathi)
    TextView tvMarathi;

    /**
     * Text of the last tapped language chip. It stays null until one is tapped, which blocks
     * upload.
     */
    String selectedLanguage;
    /**
     * Read in onCreate before setupListeners, which takes its email right away.
     */
    GoogleSignInAccount account;

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupListeners() {
        // The email comes from the account and the field is locked, yet the upload button still
        // validates it.
        etEmail.setText("" + account.getEmail());
        etEmail.setEnabled(false);
        llUploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both storage permissions are needed. If either is missing, both are requested
                // under code 1234, and onRequestPermissionsResult retries this click.
                if (ContextCompat.checkSelfPermission(UploadVideoActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(UploadVideoActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openVideoPicker();
                } else {
                    ActivityCompat.requestPermissions(UploadVideoActivity.this, new String[]
                            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
                }
            }
        });

        // Shows the upload area again and clears both paths, so a later upload tap reports that no
        // video is selected.
        tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llUploadVideo.setVisibility(View.VISIBLE);
                llUploadedVideo.setVisibility(View.GONE);
                pickerPath = null;
                videoPath = null;
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: video, then language, then title and email. Each failure
                // shows its own toast and stops.
                if (videoPath != null) {
                    if (selectedLanguage != null) {
                        String name = etTitle.getText().toString();
                        String email = etEmail.getText().toString();
                        // For example, an empty title, or an email that fails
                        // AppUtils.isValidEmail, ends here with no request sent.
                        if (name.length() == 0
                                || email.length() == 0
                                || !AppUtils.isValidEmail(email)) {
                            Toast.makeText(UploadVideoActivity.this, "Please add valid inputs", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ProgressHud progressHud = showProgress();
                        // The file is sent as video/mp4 in the part "fileToUpload" under its own
                        // file name. Alongside it go the Android id, the email, and the language
                        // id that AppUtils.getLanguageId maps from the chip text.
                        File fileToUpload = new File(videoPath);
                        RequestBody requestFile =
                                RequestBody.create(MediaType.get("video/mp4"), fileToUpload);

                        // MultipartBody.Part is used to send also the actual file name
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("fileToUpload", fileToUpload.getName(), requestFile);
                        RequestBody user_id = RequestBody.create(MultipartBody.FORM, MyApplication.getInstance().getAndroidId());
                        RequestBody id_lang = RequestBody.create(MultipartBody.FORM, "" + AppUtils.getLanguageId(UploadVideoActivity.this, selectedLanguage));
                        RequestBody user_email = RequestBody.create(MultipartBody.FORM, email);
                        // Any response, including an error status, hides the progress and closes
                        // the screen. A failure to send keeps the screen open and says so.
                        ApiProvider.getApiClient(UploadVideoActivity.this)
                                .uploadVideo(body, user_id, user_email, id_lang).enqueue(new Callback<Void>() {
                                    @Override
                                    public void onResponse(Call<Void> call, Response<Void> response) {
                                        dismissProgress(progressHud);
                                        onBackPressed();
                                    }

                                    @Override
                                    public void onFailure(Call<Void> call, Throwable t) {
                                        dismissProgress(progressHud);
                                        Toast.makeText(UploadVideoActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {
                        Toast.makeText(UploadVideoActivity.this, "Please select Language", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(UploadVideoActivity.this, "Please select video...", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * A new picker is built on each call, with this activity as its callback.
     */
    private void openVideoPicker() {
        videoPicker = new VideoPicker(this);
        videoPicker.p(true);
        videoPicker.q(true);
        videoPicker.o(this);
        videoPicker.t();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps pickerPath through recreation while the picker is open.
        outState.putString("picker_path", pickerPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only restored when the key was saved; otherwise the field keeps its current value.
        if (savedInstanceState.containsKey("picker_path")) {
            pickerPath = savedInstanceState.getString("picker_path");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; cancelled picks are ignored.
        if (resultCode == Activity.RESULT_OK) {

            // 5333: request code of the video picker
            if (requestCode == 5333) {
                // After recreation the picker field is null, so a new one is built and given this
                // callback before the result data is handed over.
                if (videoPicker == null) {
                    videoPicker = new VideoPicker(this);
                    videoPicker.o(this);
                }
                videoPicker.r(data);
            }

        }
    }

    @Override
    public void f(List<ChosenVideo> list) {

        ChosenVideo media = list.get(0);
        // The extension is everything from the last dot on: "/sdcard/a.b/clip.MP4" gives ".MP4",
        // which passes the case-insensitive check below.
        String extension = media.h().substring(media.h().lastIndexOf("."));

        // Limits are strict, so a value of exactly 60000 is rejected with the duration toast.
        if (media.y() < 60000L) {

            if (media.j() < 8192000L) {

                if (extension.equalsIgnoreCase(".mp4")) {
                    videoPath = media.h();
                    llUploadVideo.setVisibility(View.GONE);
                    llUploadedVideo.setVisibility(View.VISIBLE);
                    // The thumbnail is loaded from z() with Glide, which caches it on disk.
                    Glide.with(this).load(media.z())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(ivThumbnail);
                } else {
                    Log.e("CHOSEN_VIDEO_EXTENSION", ":" + extension);
                    videoPath = null;
                    pickerPath = null;
                    Toast.makeText(this, "Please select MP4 only", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.e("CHOSEN_VIDEO_SIZE", ":-" + media.j());
                videoPath = null;
                pickerPath = null;
                Toast.makeText(this, "Max size 8MB to upload", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("CHOSEN_VIDEO_DURATION", ":-" + media.y());
            videoPath = null;
            pickerPath = null;
            Toast.makeText(this, "Max Duration 60 Second", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void d0(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1234 is handled. Both grants are needed, and performClick then reruns the
        // upload-area handler, which now opens the picker.
        if (requestCode == 1234) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                llUploadVideo.performClick();
            }
        }

    }

    /**
     * Takes a View to fit the android:onClick signature. The view must be a TextView, or the cast
     * throws.
     */
    public void languageClick(View view) {
        selectLanguage((TextView) view);
    }

    /**
     * Resets all six chips to the inactive look, then marks tv as active. Its text becomes
     * selectedLanguage, which getLanguageId later turns into the id sent with the upload.
     */
    public void selectLanguage(TextView tv) {

        tvHindi.setBackgroundResource(R.drawable.bg_rounded_inactive_language);
        tvGujarati.setBackgroundResource(R.drawable.bg_rounded_inactive_language);
        tvEnglish.setBackgroundResource(R.drawable.bg_rounded_inactive_language);
        tvPunjabi.setBackgroundResource(R.drawable.bg_rounded_inactive_language);
        tvTamil.setBackgroundResource(R.drawable.bg_rounded_inactive_language);
        tvMarathi.setBackgroundResource(R.drawable.bg_rounded_inactive_language);

        tvHindi.setTextColor(ContextCompat.getColor(UploadVideoActivity.this, R.color.colorPrimary));
        tvGujarati.setTextColor(ContextCompat.getColor(UploadVideoActivity.this, R.color.colorPrimary));
        tvEnglish.setTextColor(ContextCompat.getColor(UploadVideoActivity.this, R.color.colorPrimary));
        tvPunjabi.setTextColor(ContextCompat.getColor(UploadVideoActivity.this, R.color.colorPrimary));
        tvTamil.setTextColor(ContextCompat.getColor(UploadVideoActivity.this, R.color.colorPrimary));
        tvMarathi.setTextColor(ContextCompat.getColor(UploadVideoActivity.this, R.color.colorPrimary));

        tv.setBackgroundResource(R.drawable.bg_rounded_active_language);
        tv.setTextColor(Color.WHITE);

        selectedLanguage = tv.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        // Binding must come before setupListeners, which uses the bound views.
        ButterKnife.bind(this);
        account = GoogleSignIn.getLastSignedInAccount(this);
        setupToolbar();
        setupListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home returns true after going back; every other item goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
