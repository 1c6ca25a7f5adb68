/*
 * Plays one video handed in through the launch intent's "VIDEO_STATUS" extra in a JzvdStd player,
 * and lists related videos from the API in a two-column grid below it. onCreate builds the adapter
 * and views first, then passes the video to playVideo and loadRelatedVideos. playVideo sets the
 * player source and thumbnail, the favorite icon, the like count, the subcategory chips and a
 * remote view record. Favorites are stored as one Gson-serialized VideoResponse in PrefsUtils;
 * updateFavoriteState reads it and the favorite button rewrites it. onResume and onPause set the
 * player library's static orientation fields, which every Jzvd player shares.
 */
package com.jalsavan.clipvids.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.adapter.RelatedVideosAdapter;
import com.jalsavan.clipvids.customviews.fab.FloatingActionButton;
import com.jalsavan.clipvids.util.AppUtils;
import com.jalsavan.clipvids.util.MyApplication;
import com.jalsavan.clipvids.util.PrefsUtils;
import com.jalsavan.clipvids.util.StringCallback;
import com.jalsavan.clipvids.util.VideoDownloadTask;

import app.home.ui.MoreOptionsSheet;
import app.home.ui.ReportSheet;
import app.statussaver.model.VideoItem;
import app.statussaver.model.VideoResponse;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullVideoDetailActivity extends BaseActivity implements View.OnClickListener, RelatedVideosAdapter.RelatedItemListener {

    /**
     * Set to this activity in onCreate before any view setup, and then used for prefs, the API
     * token, inflation and intents.
     */
    Context context;

    // UI
    JzvdStd videoPlayer;
    CoordinatorLayout coordinatorLayout;
    TextView toolbarTitle, viewsText;
    FloatingActionButton favoriteFab, downloadFab;
    ProgressBar relatedProgressBar;
    GridLayoutManager layoutManager;
    RecyclerView relatedRecyclerView;
    TextView noDataText;
    RelatedVideosAdapter adapter;
    LinearLayout subcategoryViewsLayout, subcategoriesLayout;
    // data
    VideoItem video;
    /**
     * Set only when the intent carries FROM_NOTIFICATION. When true, back opens DashboardActivity
     * instead of popping the stack.
     */
    boolean fromNotification;

    /**
     * Turns off the action bar's own up arrow and title so the layout's iv_back image and
     * tv_toolbar_title take their place. The back image goes through onBackPressed, so the player
     * still gets the first chance to handle it.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
    }

    /**
     * Requires adapter to exist already, because both the recycler view and the span lookup below
     * read it. onCreate creates it before calling this.
     */
    private void setupViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        videoPlayer = findViewById(R.id.videoplayer);
        videoPlayer.l0.setVisibility(View.GONE);
        videoPlayer.m0.setVisibility(View.GONE);
        subcategoryViewsLayout = findViewById(R.id.ll_subcategory_views);
        subcategoriesLayout = findViewById(R.id.ll_subcategories);

        viewsText = findViewById(R.id.tv_views);

        favoriteFab = findViewById(R.id.fab_favorite);
        downloadFab = findViewById(R.id.fab_download);
        favoriteFab.setOnClickListener(this);
        downloadFab.setOnClickListener(this);
        FloatingActionButton moreFab = findViewById(R.id.fab_more);
        moreFab.setOnClickListener(this);

        relatedProgressBar = findViewById(R.id.progressbar_related);
        relatedRecyclerView = findViewById(R.id.rv_related);
        layoutManager = new GridLayoutManager(this, 2);
        relatedRecyclerView.setLayoutManager(layoutManager);
        relatedRecyclerView.setAdapter(adapter);
        noDataText = findViewById(R.id.tv_no_data);

        // view type 1 spans the full row, view type 0 takes a single cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid asks this for every position. With a span count of 2, a type 1 item
                // returns 2 and fills the row, while two type 0 items share a row.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return layoutManager.getSpanCount();
                    case 0:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
    }

    /**
     * Does nothing when offline, so no request is made and the progress bar is not touched.
     * Related videos are looked up by the given video's category id, keywords and type, along with
     * the API token and device id.
     */
    private void loadRelatedVideos(VideoItem videoItem) {
        if(AppUtils.isOnline(context)) {
            try {
                apiClient.getRelatedVideos(AppUtils.getApiToken(context),
                        MyApplication.getInstance().getAndroidId(), videoItem.categoryId,
                        videoItem.keywords,videoItem.type).enqueue(new Callback<VideoResponse>() {
                    @Override
                    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                        // response.body() is null for a non-success HTTP status, so the
                        // dereference below throws, and the catch still hides the progress bar.
                        try {
                            relatedProgressBar.setVisibility(View.GONE);
                            VideoResponse relatedStatusResponse = response.body();
                            // The list is replaced only when the response has no error flag and at
                            // least one video. Otherwise the current items and the no-data text
                            // stay as they were.
                            if(!relatedStatusResponse.error && relatedStatusResponse.videos != null &&
                                    relatedStatusResponse.videos.size() > 0){
                                // Clearing first means a reload replaces the grid contents instead
                                // of appending to them.
                                adapter.items.clear();
                                ArrayList<Object> items = new ArrayList<>();
                                for(int i = 0; i < relatedStatusResponse.videos.size(); i++){
                                    items.add(relatedStatusResponse.videos.get(i));
                                }
                                if(items.size() > 0){
                                    noDataText.setVisibility(View.GONE);
                                    relatedRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    noDataText.setVisibility(View.VISIBLE);
                                    relatedRecyclerView.setVisibility(View.GONE);
                                }
                                adapter.addItems(items);
                            }
                        } catch (Exception e) {
                            relatedProgressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoResponse> call, Throwable t) {
                        relatedProgressBar.setVisibility(View.GONE);
                        t.printStackTrace();
                    }
                });
            } catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * Parses the saved favorites and looks for an entry with the same id. A match sets
     * video.checked and shows the filled heart. If nothing is saved, checked is cleared. If saved
     * favorites exist but none match, checked keeps its earlier value and the icon follows it.
     */
    public void updateFavoriteState(VideoItem videoItem){
        if(PrefsUtils.getFavorites(context) != null){
            VideoResponse videoResponse = new Gson().fromJson(PrefsUtils.getFavorites(context),
                    VideoResponse.class);
            for(int i = 0; i < videoResponse.videos.size();i++){
                if(videoResponse.videos.get(i).id == videoItem.id){
                    video.checked = true;
                    favoriteFab.setImageResource(R.drawable.ic_heart_filled);
                    break;
                }
            }
            if(!video.checked){
                favoriteFab.setImageResource(R.drawable.ic_heart);
            } else {
                favoriteFab.setImageResource(R.drawable.ic_heart_filled);
            }
        } else {
            video.checked = false;
            favoriteFab.setImageResource(R.drawable.ic_heart);
        }
    }

    /**
     * Sends the video id as a string together with the API token. Both callbacks are empty, so
     * success and failure are ignored. The try only covers exceptions thrown while the call is
     * built or enqueued.
     */
    public void recordVideoView(VideoItem videoItem){
        try {
            Call<Void> callRecord = apiClient.addView(AppUtils.getApiToken(this),
                    videoItem.id+"");
            callRecord.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {

                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {

                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the report sheet for the current video's id under the fragment tag "report".
     */
    public void showReportDialog(){
        ReportSheet sheet = ReportSheet.newInstance(video.id);
        sheet.show(getSupportFragmentManager(),"report");
    }

    /**
     * Finishes this screen before starting a new one for the tapped video, so tapping through
     * related videos leaves a single detail screen on the back stack. FROM_NOTIFICATION is not
     * passed on, so back from the new screen pops normally.
     */
    @Override
    public void onitemClick(VideoItem videoItem, int pos) {
        finish();
        Intent intent = new Intent(this,FullVideoDetailActivity.class);
        intent.putExtra("VIDEO_STATUS", videoItem);
        startActivity(intent);
    }

    /**
     * Starts VideoDownloadTask with true and the given package name, whereas the download button
     * passes false and null. The permission request here uses code 2, which differs from the
     * button's code 1.
     */
    public void downloadVideo(String appPackage){
        sessionHelper.countClickAndMaybeShow();
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new VideoDownloadTask(context, video, true,appPackage).execute();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * Releasing every Jzvd player first stops any earlier playback before this source is set.
     */
    public void playVideo(VideoItem videoItem){
        Jzvd.releaseAllVideos();
        toolbarTitle.setText(videoItem.title+"");
        if(videoItem.selected){
            downloadFab.setVisibility(View.GONE);
            String videoUrl = videoItem.url;
            if(!videoItem.url.contains("file:")){
                videoUrl = "file://" + videoItem.url;
            }
            videoPlayer.setUp(videoUrl,"", 0);
            // ThumbnailUtils decodes a full-screen frame from the file on disk, and Glide
            // center-crops that bitmap into the player's thumbnail view.
            Glide.with(this).load(
                    ThumbnailUtils.createVideoThumbnail(video.url,
                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)).centerCrop().
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).
                    into(videoPlayer.thumbImageView);
        } else {
            // The encoded url is sent through AppUtils.getMediaUrl twice: with true for the stream
            // source and with false for the thumbnail image.
            String url = Uri.encode(videoItem.url, "UTF-8");
            videoPlayer.setUp(AppUtils.getMediaUrl(this,url,true),"", 0);
            Glide.with(this).
                    load(AppUtils.getMediaUrl(this,url,false)).
                    apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).
                    into(videoPlayer.thumbImageView);
        }
        // Marks the video as seen, refreshes the heart icon, records a remote view and shows the
        // formatted likeCount in the views text.
        MyApplication.getInstance().addSeenVideo(videoItem.id);
        updateFavoriteState(videoItem);
        recordVideoView(videoItem);
        viewsText.setText(AppUtils.formatCount(videoItem.likeCount)+"");

        // Old chips are removed first, so replaying a video does not stack a second set of chips.
        subcategoriesLayout.removeAllViews();
        subcategoryViewsLayout.setVisibility(View.VISIBLE);
        // subcategoryIds is comma-separated, so "3,7" gives chips for "3" and "7". An empty string
        // skips the loop, and any id that getSubcategoryName maps to null gets no chip.
        if(videoItem.subcategoryIds.length() > 0){
            LinearLayout.LayoutParams layoutParams;
            final String [] ids = videoItem.subcategoryIds.split(",");
            for(int j = 0; j < ids.length; j++){
                View view = LayoutInflater.from(context).inflate(R.layout.view_subcategory,
                        subcategoriesLayout,false);
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView name = view.findViewById(R.id.tv_subcategory);
                String subCategoryName = AppUtils.getSubcategoryName(ids[j]);
                if(subCategoryName != null){
                    name.setText(subCategoryName);
                    // The loop index is copied into a final local, and ids is final, so each
                    // chip's listener opens BySubcategoryActivity with its own id.
                    final int position = j;
                    name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context,BySubcategoryActivity.class);
                            intent.putExtra("id_subcategory",ids[position]);
                            startActivity(intent);
                        }
                    });
                    // setMargins takes pixels, so this gap does not scale with screen density.
                    layoutParams.setMargins(15,0,0,0);
                    view.setLayoutParams(layoutParams);
                    subcategoriesLayout.addView(view);
                }
            }
        }
        // Clicking the start button in code begins playback as soon as the source is set up.
        videoPlayer.startButton.performClick();
    }

    /**
     * When action is null, no button is added and the callback is never used. Otherwise tapping
     * the action passes its label to the callback and then dismisses the bar.
     */
    public void showSnackbar(String message, final String action, int duration, final StringCallback callback) {
        final Snackbar snackbar = Snackbar.make(coordinatorLayout, message, duration);
        snackbar.setActionTextColor(Color.WHITE);
        if(action != null) {
            snackbar.setAction(action, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onResult(action);
                    snackbar.dismiss();
                }
            });
        }
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }


    @Override
    public void onBackPressed() {
        // A true result from Jzvd.backPress() ends back handling here, so neither branch below runs.
        if (Jzvd.backPress()) {
            return;
        }
        // A screen opened from a notification goes to DashboardActivity and finishes itself,
        // rather than returning to whatever screen is below it.
        if(fromNotification){
            Intent intent = new Intent(FullVideoDetailActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            sessionHelper.countClickAndMaybeShow();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_favorite:
                sessionHelper.countClickAndMaybeShow();
                // This branch reads checked before the flip at the end of the case. likeCount
                // changes only on this in-memory item, and on removal the favorites string is
                // expected to exist already.
                if(video.checked){
                    video.likeCount--;
                    VideoResponse videoResponse = new Gson().fromJson(PrefsUtils.getFavorites(context),
                            VideoResponse.class);
                    for(int i = 0; i < videoResponse.videos.size(); i++){
                        if(videoResponse.videos.get(i).id == video.id){
                            // i-- keeps the index on the element that moved into the removed slot,
                            // so if matches sit at 2 and 3, both are removed.
                            videoResponse.videos.remove(i--);
                        }
                    }
                    PrefsUtils.saveFavorites(context,new Gson().toJson(videoResponse));
                    favoriteFab.setImageResource(R.drawable.ic_heart);
                } else {
                    video.likeCount++;
                    VideoResponse videoResponse;
                    if(PrefsUtils.getFavorites(context) != null){
                        videoResponse = new Gson().fromJson(PrefsUtils.getFavorites(context),
                                VideoResponse.class);
                    } else {
                        videoResponse = new VideoResponse();
                        videoResponse.videos = new ArrayList<>();
                    }
                    // Adds the whole current item, so the stored list holds full video objects and
                    // not just ids.
                    videoResponse.videos.add(video);
                    PrefsUtils.saveFavorites(context,new Gson().toJson(videoResponse));
                    favoriteFab.setImageResource(R.drawable.ic_heart_filled);
                }
                // The flip comes after both branches so that each branch sees the state from
                // before the tap.
                video.checked = !video.checked;
                break;
            // When permission is missing, request code 1 is used. onRequestPermissionsResult
            // clicks this button again on a grant, which repeats the check and then starts the
            // download.
            case R.id.fab_download:
                sessionHelper.countClickAndMaybeShow();
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    new VideoDownloadTask(context, video, false,null).execute();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
                break;

            // Shows the more-options sheet under the tag "more_options". Nothing from the current
            // video is passed to it here.
            case R.id.fab_more:
                MoreOptionsSheet moreOptionsSheet = new MoreOptionsSheet();
                moreOptionsSheet.show(getSupportFragmentManager(),"more_options");
                break;
        }
    }

    /**
     * Setup is wrapped in one try, so an exception leaves the screen partly set up instead of
     * closing it. Without a VIDEO_STATUS extra, video stays null and neither playback nor the
     * related list starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_full_video);
        context = FullVideoDetailActivity.this;
        adapter = new RelatedVideosAdapter(this,this);
        try {
            initToolbar();
            setupViews();
            if (getIntent() != null && getIntent().hasExtra("VIDEO_STATUS")) {
                video = (VideoItem) getIntent().getSerializableExtra("VIDEO_STATUS");
                if(getIntent().hasExtra("FROM_NOTIFICATION")){
                    fromNotification = getIntent().getBooleanExtra("FROM_NOTIFICATION",false);
                }
                playVideo(video);
                loadRelatedVideos(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing players here stops playback whenever the screen leaves the foreground. The
        // orientation values go into static fields that every Jzvd player reads.
        Jzvd.releaseAllVideos();
        Jzvd.FULLSCREEN_ORIENTATION = 4;
        Jzvd.NORMAL_ORIENTATION = 1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When both permissions are granted, the download click is replayed. On denial, a snackbar
        // offers "turn on", and tapping it clicks download again, which asks for the permissions
        // once more.
        if (requestCode == 1) {
            // Check if both storage permissions have been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                downloadFab.performClick();
            } else {
                showSnackbar(getString(R.string.alert_permission),
                        getString(R.string.turn_on), Snackbar.LENGTH_LONG, new StringCallback() {
                    @Override
                    public void onResult(String result) {
                        if(result.equalsIgnoreCase(getString(R.string.turn_on))){
                            downloadFab.performClick();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the player's shared static state for this screen on every resume. A type of 0 maps
        // to 0 and any other type, or no video, to 1, and onPause sets FULLSCREEN_ORIENTATION to 4.
        Jzvd.a0_2 = false;
        if(video != null && video.type == 0)
            Jzvd.FULLSCREEN_ORIENTATION = 0;
        else
            Jzvd.FULLSCREEN_ORIENTATION = 1;

        Jzvd.NORMAL_ORIENTATION = 1;
    }
}
