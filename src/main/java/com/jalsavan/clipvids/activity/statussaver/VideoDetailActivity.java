/*
 * Plays one status video passed in by intent in a Jzvd-based player and lets the user save or
 * share it. The buttons follow the same pattern as the photo screen: they check storage access,
 * then call saveVideo directly or request access and call it from onRequestPermissionsResult.
 * saveVideo copies the file into a StatusSaver folder on external storage, then shares it as
 * video/mp4 or confirms the save, and asks the media scanner to index the copy. onResume and
 * onPause set Jzvd's static orientation fields, and onPause also releases playback.
 */
package com.jalsavan.clipvids.activity.statussaver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.BaseActivity;
import com.jalsavan.clipvids.customviews.MyJzvdStd;
import com.jalsavan.clipvids.util.AppUtils;

import app.home.status.model.MediaItem;

import java.io.File;

public class VideoDetailActivity extends BaseActivity {

    CoordinatorLayout coordinatorLayout;
    /**
     * Set once in onCreate from the VIDEO_STATUS extra; this screen has no paging, so it never
     * changes afterwards.
     */
    MediaItem currentItem;
    MyJzvdStd videoView;
    ImageView downloadButton;
    ImageView shareButton;
    private AdView adView;
    View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Runs on every tap, before and regardless of the permission outcome.
            lifecycleTracker.countClickAndMaybeShow();
            if (ContextCompat.checkSelfPermission(VideoDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(VideoDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveVideo(false);

            } else {
                // The request code records which button asked, so a later grant resumes the same
                // action.
                ActivityCompat.requestPermissions(VideoDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        1234);
            }
        }
    };
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            lifecycleTracker.countClickAndMaybeShow();
            if (ContextCompat.checkSelfPermission(VideoDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(VideoDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                saveVideo(true);
            } else {
                ActivityCompat.requestPermissions(VideoDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        5678);
            }
        }
    };

    private void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        videoView = findViewById(R.id.videoview);
        downloadButton = findViewById(R.id.iv_download);
        shareButton = findViewById(R.id.iv_share);

        downloadButton.setOnClickListener(downloadClickListener);
        shareButton.setOnClickListener(shareClickListener);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The copy always comes before sharing, so a shared video is also left in StatusSaver; a null
     * currentItem throws on the first line and ends in the error snackbar.
     */
    public void saveVideo(boolean isShare) {
        try {
            File storage = new File(new File(Environment.getExternalStorageDirectory(), "StatusSaver"), currentItem.getName());
            File source = new File(currentItem.getPath());

            // If the copy throws, none of the share, message or scan steps run.
            AppUtils.copyFile(source, storage);
            if (isShare) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = AppUtils.getUriForFile(this, storage, intent);
                // The type is fixed to video/mp4 for every item, whatever its file name.
                intent.setType("video/mp4");
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
            } else {
                showSnackbar(getString(R.string.save_successful_message), getString(R.string.ok), Snackbar.LENGTH_SHORT);
            }

            // Indexing runs after both the share and save paths; the scanFile call below does the
            // same through MediaScannerConnection with an empty callback.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mediaScanIntent.setData(AppUtils.getUriForFile(this, storage, mediaScanIntent));
            sendBroadcast(mediaScanIntent);
            MediaScannerConnection.scanFile(this, new String[]{storage.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String str, Uri uri) {

                }
            });
        } catch (Exception e) {
            // Any failure from the copy through the scan ends here with the long error snackbar.
            e.printStackTrace();
            showSnackbar(getString(R.string.save_error_message), getString(R.string.ok), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * A null action gives a text-only snackbar; otherwise the action button only dismisses it.
     */
    public void showSnackbar(String text, String action, int duration) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, duration);
        if (action != null)
            snackbar.setAction(action, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the back press, the activity stays open; only a press
        // it does not handle closes the screen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_video_detail);

        try {
            if (getIntent() != null) {
                // The extra must be a Serializable MediaItem; if it is missing, the getPath call
                // below throws and the catch leaves the screen without a video.
                currentItem = (MediaItem) getIntent().getSerializableExtra("VIDEO_STATUS");
                initViews();
                String url;
                if (currentItem.getPath().contains("file:")) {
                    url = currentItem.getPath();
                } else {
                    url = "file://" + currentItem.getPath();
                }
                videoView.setUp(url, getString(R.string.app_name), 0);
                // Glide loads a preview from the same URL into the player's thumbnail view.
                Glide.with(this).load(url).into(videoView.thumbImageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 1234 comes from the save button, 5678 from the share button
        if (requestCode == 1234) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveVideo(false);
            } else {
                showSnackbar(getString(R.string.alert_permission), null, Snackbar.LENGTH_SHORT);
            }
        } else if (requestCode == 5678) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveVideo(true);
            } else {
                showSnackbar(getString(R.string.alert_permission), null, Snackbar.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause write the same Jzvd statics, FULLSCREEN_ORIENTATION 1 here and 4 on pause. Keep
        // the two methods in step when changing either.
        Jzvd.a0_2 = false;
        // These Jzvd fields are static, so the values apply to every Jzvd player in the process,
        // not only videoView.
        Jzvd.FULLSCREEN_ORIENTATION = 1;
        Jzvd.NORMAL_ORIENTATION = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player Jzvd tracks when the screen leaves the foreground, so playback
        // does not continue behind other screens.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = 4;
        Jzvd.NORMAL_ORIENTATION = 1;
    }
}
