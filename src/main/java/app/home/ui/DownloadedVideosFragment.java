/*
 * Lists the video files saved in a fixed folder under the external storage root, splits them into
 * landscape and portrait lists, and lets the user open, share or delete each one. onCreateView
 * builds one adapter per list, and setupViews attaches them to a one-column list and a two-column
 * grid; the orientation value decides which of the two containers is shown. onResume,
 * resetAndReload and the permission result all reload through loadVideos, which checks storage
 * permissions and then runs LoadDownloadedTask. That task scans the files and reads their metadata
 * in the background, then replaces both adapters' lists on the main thread.
 */
package app.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.DashboardActivity;
import com.jalsavan.clipvids.activity.DownloadedVideoDetailActivity;
import com.jalsavan.clipvids.adapter.DownloadedMediaAdapter;
import com.jalsavan.clipvids.util.AppUtils;
import com.jalsavan.clipvids.util.DialogUtils;
import com.jalsavan.clipvids.util.ProgressHud;
import com.jalsavan.clipvids.util.StringCallback;

import app.statussaver.model.VideoItem;

import app.home.data.FavoriteVideoGroups;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Implements the adapter's listener, so item clicks, shares and deletes come back here with the
 * item and its position in the adapter that holds it.
 */
public class DownloadedVideosFragment extends Fragment implements DownloadedMediaAdapter.MediaActionListener {

    View rootView;
    LinearLayout normalContainer, fullContainer;
    RecyclerView normalRecyclerView, fullRecyclerView;
    TextView normalEmptyText, fullEmptyText;
    /**
     * 0 shows the landscape list and any other value shows the portrait grid; onCreate reads it
     * from the arguments and applyOrientation changes it.
     */
    int orientation;

    GridLayoutManager normalLayoutManager, fullLayoutManager;
    /**
     * Both adapters are created in onCreateView before setupViews attaches them, and this class
     * reads and changes their items lists directly.
     */
    public DownloadedMediaAdapter normalAdapter,fullAdapter;

    public DownloadedVideosFragment() {
    }

    /**
     * Needs rootView inflated and both adapters built, because it looks up views and attaches the
     * adapters; onCreateView calls it in that order.
     */
    private void setupViews() {
        // Normal container
        normalContainer = rootView.findViewById(R.id.ll_normal);
        normalRecyclerView = rootView.findViewById(R.id.recyclerview_normal);
        normalEmptyText = rootView.findViewById(R.id.tv_nodata_normal);

        // One column, so each landscape item fills a whole row.
        normalLayoutManager = new GridLayoutManager(getActivity(), 1);
        normalRecyclerView.setLayoutManager(normalLayoutManager);
        normalRecyclerView.setAdapter(normalAdapter);

        // Full container
        fullContainer = rootView.findViewById(R.id.ll_full);
        fullRecyclerView = rootView.findViewById(R.id.recyclerview_full);
        fullEmptyText = rootView.findViewById(R.id.tv_nodata_full);

        fullLayoutManager = new GridLayoutManager(getActivity(), 2);
        fullRecyclerView.setLayoutManager(fullLayoutManager);
        fullRecyclerView.setAdapter(fullAdapter);

        if (orientation == 0) {
            normalContainer.setVisibility(View.VISIBLE);
            fullContainer.setVisibility(View.GONE);
        } else {
            normalContainer.setVisibility(View.GONE);
            fullContainer.setVisibility(View.VISIBLE);
        }
        // View type 0 takes one of the two columns, so two portrait items share a row, while type
        // 1 spans the full span count of 2.
        fullLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = fullAdapter.getItemViewType(position);
                if (type != 0) {
                    if (type != 1) {
                        return -1;
                    }
                    // view type 1 takes the whole row
                    return fullLayoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * The orientation goes into the arguments bundle, which the fragment keeps when it is
     * recreated; onCreate reads it back.
     */
    public static DownloadedVideosFragment newInstance(int orientation) {
        DownloadedVideosFragment fragment = new DownloadedVideosFragment();
        Bundle args = new Bundle();
        args.putInt("orientation", orientation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the value and switches which container shows without reloading anything; it needs
     * setupViews to have run, since it uses the container fields.
     */
    public void applyOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 0) {
            normalContainer.setVisibility(View.VISIBLE);
            fullContainer.setVisibility(View.GONE);
        } else {
            normalContainer.setVisibility(View.GONE);
            fullContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request made in loadVideos; 0 is
        // PackageManager.PERMISSION_GRANTED, and both the write and the read result must be
        // granted to load at once.
        if (requestCode == 1) {
            if (grantResults.length <= 0 || grantResults[0] != 0 || grantResults[1] != 0) {
                ((DashboardActivity) getActivity()).showSnackbar(getString(R.string.alert_permission), getString(R.string.turn_on), Snackbar.LENGTH_LONG, new StringCallback() {
                    @Override
                    public void onResult(String str) {
                        // The callback gets the label of the chosen snackbar action, and only the
                        // turn-on label leads back into loadVideos, which asks for the permissions
                        // again.
                        if (str.equalsIgnoreCase(getString(R.string.turn_on))) {
                            loadVideos();
                        }
                    }
                });
            } else {
                loadVideos();
            }
        }
    }

    public void loadVideos(){
        try {
            // Both storage permissions must be granted (0 means granted) before the scan starts;
            // otherwise the request with code 1 ends up in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                new LoadDownloadedTask().execute();
            }else {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clear existing data before reloading
        if (normalAdapter != null && normalAdapter.items != null) {
            normalAdapter.items.clear();
            normalRecyclerView.setVisibility(View.GONE);
            normalEmptyText.setVisibility(View.VISIBLE);
        }
        if (fullAdapter != null && fullAdapter.items != null) {
            fullAdapter.items.clear();
            fullRecyclerView.setVisibility(View.GONE);
            fullEmptyText.setVisibility(View.VISIBLE);
        }
        loadVideos();
    }

    /**
     * Does the same as onResume but first shows the container for the given orientation; unlike
     * applyOrientation, it does not store that value in the orientation field.
     */
    public void resetAndReload(int orientation) {
        if (orientation == 0) {
            normalContainer.setVisibility(View.VISIBLE);
            fullContainer.setVisibility(View.GONE);
        } else {
            normalContainer.setVisibility(View.GONE);
            fullContainer.setVisibility(View.VISIBLE);
        }
        // Clear existing data before reloading
        if (normalAdapter != null && normalAdapter.items != null) {
            normalAdapter.items.clear();
            normalRecyclerView.setVisibility(View.GONE);
            normalEmptyText.setVisibility(View.VISIBLE);
        }
        if (fullAdapter != null && fullAdapter.items != null) {
            fullAdapter.items.clear();
            fullRecyclerView.setVisibility(View.GONE);
            fullEmptyText.setVisibility(View.VISIBLE);
        }
        loadVideos();
    }

    @Override
    public void onItemClick(VideoItem item, int position) {
        Intent intent = new Intent(getActivity(), DownloadedVideoDetailActivity.class);
        // item.type picks the adapter, 0 for landscape and anything else for portrait, and
        // position indexes that adapter's items; the chosen entry is passed as a Serializable
        // under the VIDEO_STATUS key.
        if (item.type == 0) {
            intent.putExtra("VIDEO_STATUS", (Serializable) normalAdapter.items.get(position));
        } else {
            intent.putExtra("VIDEO_STATUS", (Serializable) fullAdapter.items.get(position));
        }
        startActivity(intent);
    }
    @Override
    public void onShare(VideoItem item) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // AppUtils.getUriForFile gets the intent as well as the file; the MIME type is always
        // video/mp4, whatever the file holds.
        Uri shareVideo = AppUtils.getUriForFile(getActivity(), new File(item.url), shareIntent);
        shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareVideo);
        try {
            // The chooser lets the user pick a target app; if starting it fails, the error is only
            // logged.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDelete(VideoItem item, int position) {
        // The title is wrapped in b tags inside the confirmation text.
        String text = getString(R.string.are_you_sure_you_want_to_delete) + "\n<b>" + item.title + "</b>?";
        DialogUtils.showDialog(getActivity(), "", text, getString(R.string.ok), getString(R.string.cancel), null, new DialogUtils.DialogCallback() {
            @Override
            public void onResult(String str) {
                // The dialog callback reports the label of the pressed button, so only the OK
                // label goes on to delete.
                if (str.equalsIgnoreCase(getString(R.string.ok))) {
                    Dialog pD = ProgressHud.showProgress(getActivity(), getString(R.string.please_wait), true, false);
                    try {
                        // Deletion is tried three ways, each only if the file still exists: by the
                        // stored path, by its canonical path, and by name through
                        // Context.deleteFile, which removes a file of that name from the app's
                        // private files directory.
                        File fdelete = new File(item.url);
                        fdelete.delete();
                        if (fdelete.exists()) {
                            fdelete.getCanonicalFile().delete();
                            if (fdelete.exists()) {
                                getActivity().deleteFile(fdelete.getName());
                            }
                        }
                        // A file that is still there keeps its item; the catch only closes the dialog.
                        if (fdelete.exists()) {
                            throw new IOException("Could not delete " + fdelete);
                        }
                        // Once the file is gone, a media-scan broadcast and
                        // MediaScannerConnection.scanFile on the same path ask the media index to
                        // drop it; flag 1 is FLAG_GRANT_READ_URI_PERMISSION, and the scan callback
                        // does nothing.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.addFlags(1);
                        intent.setData(AppUtils.getUriForFile(getActivity(), fdelete, intent));
                        getActivity().sendBroadcast(intent);
                        MediaScannerConnection.scanFile(getActivity(), new String[]{fdelete.getAbsolutePath()}, (String[]) null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });

                        // position indexes the adapter chosen by item.type; after removal the
                        // whole list is redrawn, and an empty list swaps to its empty text, for
                        // example after deleting the only landscape item at position 0.
                        if (item.type == 0) {
                            normalAdapter.items.remove(position);
                            normalAdapter.notifyDataSetChanged();
                            if (normalAdapter.items.size() == 0) {
                                normalRecyclerView.setVisibility(View.GONE);
                                normalEmptyText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            fullAdapter.items.remove(position);
                            fullAdapter.notifyDataSetChanged();
                            if (fullAdapter.items.size() == 0) {
                                fullRecyclerView.setVisibility(View.GONE);
                                fullEmptyText.setVisibility(View.VISIBLE);

                            }
                        }
                        if (pD != null && pD.isShowing()) {
                            pD.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (pD != null && pD.isShowing()) {
                            pD.dismiss();
                        }
                    }
                }
            }
        });
    }
    /**
     * Without arguments the orientation stays 0, which shows the landscape list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orientation = getArguments().getInt("orientation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapters are built with types 0 and 1 before setupViews, which attaches them to the
        // two RecyclerViews.
        rootView = inflater.inflate( R.layout.fragment_downloaded, container, false);
        normalAdapter = new DownloadedMediaAdapter(getActivity(), 0, this);
        fullAdapter = new DownloadedMediaAdapter(getActivity(), 1, this);
        setupViews();
        return rootView;
    }

    /**
     * onPreExecute shows progress on the main thread, doInBackground scans the folder, and
     * onPostExecute fills both adapters; the result is null when there is nothing to list.
     */
    private class LoadDownloadedTask extends AsyncTask<String, Integer, FavoriteVideoGroups> {
        ProgressHud progressDialog;

        @Override
        protected FavoriteVideoGroups doInBackground(String... args) {
            FavoriteVideoGroups resp = null;
            File appDir = new File(Environment.getExternalStorageDirectory(), "ClipVids");
            if (appDir.exists()) {
                File[] files = new File(appDir.getAbsolutePath()).listFiles();
                // Sorts newest first by lastModified; for example, files modified at 300 and 100
                // come out in that order, and equal times keep their listFiles order because
                // Arrays.sort on objects is stable.
                if (files != null && files.length > 1) {
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File file1, File file2) {
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            } else if (file1.lastModified() < file2.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                }
                // resp stays null when the folder is missing or empty, and onPostExecute then
                // shows both empty texts.
                if (files != null && files.length > 0) {
                    resp = new FavoriteVideoGroups();
                    resp.normalVideos = new ArrayList<>();
                    resp.fullVideos = new ArrayList<>();
                    for (File file : files) {
                        try {
                            // Get video metadata
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(file.getAbsolutePath());
                            int width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            int height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            retriever.release();

                            VideoItem item = new VideoItem();
                            item.selected = true;
                            item.subcategoryIds = "";

                            // Extract title from filename and clean it up
                            String filename = file.getName();
                            // The title is the text before the first "_video_", so
                            // "cat_video_12.mp4" gives "cat"; otherwise the extension is cut, so
                            // "clip.mp4" gives "clip", and a name without a dot throws in
                            // substring and is skipped.
                            if (filename.contains("_video_")) {
                                item.title = filename.split("_video_")[0];
                            } else {
                                // If no _video_ pattern, just use filename without extension
                                item.title = filename.substring(0, filename.lastIndexOf("."));
                            }

                            item.url = file.getAbsolutePath();
                            // Only width greater than height counts as landscape: 1920x1080 gets
                            // type 0, while 1080x1920 and square 1080x1080 get type 1.
                            if (width > height) {
                                // Landscape video
                                item.type = 0;
                                resp.normalVideos.add(item);
                            } else {
                                // Portrait video
                                item.type = 1;
                                resp.fullVideos.add(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return resp;
        }

        @Override
        protected void onPostExecute(FavoriteVideoGroups s) {
            super.onPostExecute(s);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // Each scan replaces the lists, so two scans in a row (the permission grant, then
                // the resume) do not list a video twice.
                normalAdapter.items.clear();
                fullAdapter.items.clear();

                // Handle landscape videos
                if (s != null && s.normalVideos != null && s.normalVideos.size() > 0) {
                    // The items are copied into an ArrayList of Object because addMediaItems takes
                    // that type.
                    ArrayList<Object> tempList = new ArrayList<>();
                    tempList.addAll(s.normalVideos);
                    normalAdapter.addMediaItems(tempList);
                    normalRecyclerView.setVisibility(View.VISIBLE);
                    normalEmptyText.setVisibility(View.GONE);
                } else {
                    normalRecyclerView.setVisibility(View.GONE);
                    normalEmptyText.setVisibility(View.VISIBLE);
                }

                // Handle portrait videos
                if (s != null && s.fullVideos != null && s.fullVideos.size() > 0) {
                    ArrayList<Object> tempList = new ArrayList<>();
                    tempList.addAll(s.fullVideos);
                    fullAdapter.addMediaItems(tempList);
                    fullRecyclerView.setVisibility(View.VISIBLE);
                    fullEmptyText.setVisibility(View.GONE);
                } else {
                    fullRecyclerView.setVisibility(View.GONE);
                    fullEmptyText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before the background scan starts; it is kept in the field
            // so onPostExecute can dismiss it.
            progressDialog = ProgressHud.showProgress(getActivity(), getString(R.string.please_wait), true, false);
        }
    }
}
