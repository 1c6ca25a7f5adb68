/*
 * Lists status photo or video files found in two fixed folders and shows them in a three-column
 * grid. The type passed to newInstance travels in the arguments bundle, is read in onCreate, and
 * is used in onCreateView to build the adapter, wire the views and start the first load with the
 * progress bar shown; a swipe refresh reloads with it hidden. LoadMediaTask scans the folders on a
 * background thread, sorts the items newest first and hands them to a MediaLoadCallback on the
 * main thread, which switches between the grid and the no-data text. Tapping an item opens a photo
 * or video detail screen for a result, and onActivityResult edits the adapter's items list
 * directly to match what that screen returns.
 */
package app.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.statussaver.PhotoDetailActivity;
import com.jalsavan.clipvids.activity.statussaver.VideoDetailActivity;
import com.jalsavan.clipvids.adapter.StatusMediaAdapter;
import com.jalsavan.clipvids.util.RewardedAdManager;

import app.home.status.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the saved WhatsApp status photos or videos in a grid.
 */
public class StatusMediaFragment extends Fragment implements StatusMediaAdapter.MediaClickListener {

    /**
     * Either "PHOTO" or "VIDEO", always compared ignoring case; stays null when the fragment has
     * no arguments, and then onCreateView builds no adapter and wires no views.
     */
    String mediaType;
    /**
     * Public because onMediaClick and onActivityResult read and change its items list directly
     * instead of going through a setter.
     */
    public StatusMediaAdapter mediaAdapter;
    GridLayoutManager gridLayoutManager;
    View rootView;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView noDataText;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Needs rootView inflated and mediaAdapter created first, because the grid gets the adapter
     * here and the span lookup calls it on every layout. For a type other than PHOTO or VIDEO, the
     * layout's own empty text is kept.
     */
    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        noDataText = (TextView) rootView.findViewById(R.id.tv_nodata);
        // Three columns, so a span of 1 is a third of the row width.
        gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mediaAdapter);
        if (mediaType.equalsIgnoreCase("PHOTO")) {
            noDataText.setText(getString(R.string.no_photos_available));
        } else if (mediaType.equalsIgnoreCase("VIDEO")) {
            noDataText.setText(getString(R.string.no_videos_available));
        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes one cell, view type 1 takes the whole row
                switch (mediaAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        // Returns 3 with this layout manager, so such a row spans the full grid
                        // width.
                        return gridLayoutManager.getSpanCount();
                }
                return -1;
            }
        });
        // A pull to refresh already shows the swipe spinner, so the reload passes false to keep
        // the progress bar hidden; the callback later stops the spinner.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mediaType.equalsIgnoreCase("PHOTO")) {
                    loadMedia(false, true);
                } else if (mediaType.equalsIgnoreCase("VIDEO")) {
                    loadMedia(false, false);
                }
            }
        });
    }

    /**
     * Empty public constructor, which the framework uses when it recreates the fragment; the type
     * then comes back from the saved arguments.
     */
    public StatusMediaFragment() {
    }

    /**
     * Keeping the type in the arguments bundle under "MEDIA_TYPE" rather than a field lets it
     * survive fragment recreation.
     */
    public static StatusMediaFragment newInstance(String type) {
        StatusMediaFragment fragment = new StatusMediaFragment();
        Bundle args = new Bundle();
        args.putString("MEDIA_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor, which leaves
        // mediaType null.
        if (getArguments() != null) {
            mediaType = getArguments().getString("MEDIA_TYPE");
        }
    }

    // newest first
    private static final Comparator DATE_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object obj, Object obj2) {
            MediaItem first = (MediaItem) obj;
            long l = first.getLastModified();
            MediaItem second = (MediaItem) obj2;
            // Returns -1 when the first item is newer, so it sorts earlier; for times 200 and 100
            // the result is -1, for 100 and 200 it is 1, and for equal times it is 0.
            if (l > second.getLastModified()) {
                return -1;
            }
            return first.getLastModified() < second.getLastModified() ? 1 : 0;
        }
    };

    /**
     * z decides whether the progress bar shows during the load, and z2 picks photos (true) or
     * videos (false). Each call starts a new task, and its callback updates this fragment's views
     * when the scan ends.
     */
    public void loadMedia(boolean z, boolean z2) {
        if (z) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        Log.e("ALEX_SAM" + z2, "BEFORE_LOADING");
        new LoadMediaTask(z, z2, new MediaLoadCallback() {

            @Override
            public void onMediaLoaded(List<MediaItem> list) {
                // Any exception while updating views is logged and only the progress bar is
                // hidden; the grid and no-data text stay as they were.
                try {
                    Log.e("ALEX_SAM" + z2, "AFTER_LOADING");
                    swipeRefresh.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    // A null list (the scan failed) and an empty list both show the no-data text;
                    // the adapter is not given new items then, so it keeps whatever it held
                    // before.
                    if (list != null && list.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        mediaAdapter.setItems(list);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Log.e("ALEX_SAM" + z2, "AFTER_LOADING");
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(String message) {
                try {
                    Log.e("ALEX_SAM" + z2, "AFTER_LOADING");
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("ALEX_SAM" + z2, "AFTER_LOADING");
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }
        }).execute(new String[0]);
    }

    /**
     * Carries LoadMediaTask's outcome back to the fragment; both methods are called on the main
     * thread from onPostExecute.
     */
    public interface MediaLoadCallback {
        void onMediaLoaded(List<MediaItem> list);
        void onLoadFailed(String message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_status_saver_media, container, false);
        new RewardedAdManager(getContext());
        // Without a type, nothing is wired or loaded and the bare inflated layout is returned.
        if (mediaType != null) {
            mediaAdapter = new StatusMediaAdapter(getContext(), mediaType, this);
            initViews();
            // The first load passes true, so the progress bar stays visible until the callback
            // hides it.
            if (mediaType.equalsIgnoreCase("PHOTO")) {
                // photo load
                loadMedia(true, true);
            } else if (mediaType.equalsIgnoreCase("VIDEO")) {
                loadMedia(true, false);
            }
        } else {
            Log.e("MEDIA_TYPE", "NULL");
        }
        return rootView;
    }

    @Override
    public void onMediaClick(MediaItem mediaItem) {
        // For photos, the items that are not MediaItem are skipped so the detail screen's index
        // counts photos only. The tapped item is found by reference and the position falls back to
        // 0 when it is absent; for items [other, A, B], tapping B gives the list [A, B] and
        // position 1.
        if (mediaType.equalsIgnoreCase("PHOTO")) {
            ArrayList<MediaItem> statusList = new ArrayList<>();
            for (int i = 0; i < mediaAdapter.items.size(); i++) {
                if (mediaAdapter.items.get(i) instanceof MediaItem) {
                    statusList.add((MediaItem) mediaAdapter.items.get(i));
                }
            }
            int position = 0;
            for (int i = 0; i < statusList.size(); i++) {
                if (mediaItem == statusList.get(i)) {
                    position = i;
                    break;
                }
            }
            Intent intent = new Intent(getContext(), PhotoDetailActivity.class);
            intent.putExtra("LIST_STATUS", statusList);
            intent.putExtra("CURRENT_POSITION", position);
            // Request code 123 is matched in onActivityResult to read back the photo list.
            this.startActivityForResult(intent, 123);
        } else if (mediaType.equalsIgnoreCase("VIDEO")) {
            // Videos pass only the tapped item, and request code 456 marks the result.
            Intent intent = new Intent(getContext(), VideoDetailActivity.class);
            intent.putExtra("VIDEO_STATUS", mediaItem);
            this.startActivityForResult(intent, 456);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned VIDEO_DELETION index, 0 when the extra is absent, is removed from the
        // adapter's items; it has to lie within that list, and data must be present whenever the
        // result is RESULT_OK.
        if (requestCode == 456 && resultCode == Activity.RESULT_OK) {
            int videoPosition = data.getIntExtra("VIDEO_DELETION", 0);
            mediaAdapter.items.remove(videoPosition);
            mediaAdapter.notifyDataSetChanged();
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // The whole adapter list is replaced by the list the photo screen returns, so any
            // entries that are not MediaItem are gone afterwards.
            List<MediaItem> statusList = (List<MediaItem>) data.getSerializableExtra("LIST_STATUS_PHOTO");
            mediaAdapter.items.clear();
            mediaAdapter.items.addAll(statusList);
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans the status folders on a background thread and returns the matching files sorted newest
     * first; isPhoto chooses the extension filter.
     */
    public class LoadMediaTask extends AsyncTask<String, Integer, List<MediaItem>> {
        boolean isPhoto;
        MediaLoadCallback callback;

        public LoadMediaTask(boolean z, boolean z2, MediaLoadCallback callback) {
            this.isPhoto = z2;
            this.callback = callback;
        }

        @Override
        protected List<MediaItem> doInBackground(String... strArr) {
            List<MediaItem> arrayList = new ArrayList<>();
            try {
                // The same relative status path is checked under both the external storage
                // directory and the system root directory, and files from both go into one list.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "WhatsApp/Media/.Statuses/");
                File file2 = new File(Environment.getRootDirectory() + File.separator + "WhatsApp/Media/.Statuses/");
                // A missing folder is skipped, so with neither folder present the result is an
                // empty list rather than null.
                if (file2.exists()) {
                    File[] listFiles = file2.listFiles();
                    Log.e("FILES_INTERNAL", "" + listFiles.length);
                    for (File file3 : listFiles) {
                        // Subfolders are skipped. Photo names match ".jpg" or ".jpeg" in any case,
                        // so "A.JPG" is kept, while video names must end in lowercase ".mp4", so
                        // "B.MP4" is left out.
                        if (!file3.isDirectory()) {
                            if (isPhoto) {
                                if (file3.getName().toLowerCase().endsWith(".jpg") || file3.getName().toLowerCase().endsWith(".jpeg")) {
                                    arrayList.add(new MediaItem(file3.getName(), file3.getAbsolutePath(), file3.lastModified(), false, false));
                                }
                            } else if (file3.getName().endsWith(".mp4")) {
                                arrayList.add(new MediaItem(file3.getName(), file3.getAbsolutePath(), file3.lastModified(), true, false));
                            }
                        }
                    }
                }
                if (file.exists()) {
                    File[] listFiles = file.listFiles();
                    Log.e("FILES_EXTERNAL", "" + listFiles.length);
                    for (File file3 : listFiles) {
                        if (!file3.isDirectory()) {
                            if (isPhoto) {
                                if (file3.getName().toLowerCase().endsWith(".jpg") || file3.getName().toLowerCase().endsWith(".jpeg")) {
                                    arrayList.add(new MediaItem(file3.getName(), file3.getAbsolutePath(), file3.lastModified(), false, false));
                                }
                            } else if (file3.getName().endsWith(".mp4")) {
                                arrayList.add(new MediaItem(file3.getName(), file3.getAbsolutePath(), file3.lastModified(), true, false));
                            }
                        }
                    }
                }
                // Sorting after both folders are read merges them into one date order, newest
                // first.
                Collections.sort(arrayList, DATE_COMPARATOR);
            } catch (Exception e) {
                // Any exception, such as a folder that cannot be listed, returns null, and the
                // screen shows its no-data text instead of a partial list.
                e.printStackTrace();
                return null;
            }
            return arrayList;
        }

        @Override
        protected void onPostExecute(List<MediaItem> arrayList) {
            super.onPostExecute(arrayList);
            try {
                if (isPhoto) {
                    callback.onMediaLoaded(arrayList);
                } else {
                    callback.onMediaLoaded(arrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onLoadFailed("");
            }
        }
    }
}
