/*
 * Shows favourite videos stored as JSON in preferences, split by each item's type into a
 * one-column list and a two-column grid, and lets the user open or unfavourite them. onCreateView
 * builds one adapter per list and setupViews attaches them, with the orientation value choosing
 * which container is visible. Each resume or resetAndReload clears both lists and runs
 * LoadFavoritesTask, which parses the JSON into a VideoResponse in the background and hands each
 * group to its adapter through addItemsWithAds. Unfavouriting parses the stored JSON again,
 * removes every entry with the item's id, saves the result and removes the row from its adapter.
 */
package app.home.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.FullVideoDetailActivity;
import com.jalsavan.clipvids.activity.NormalVideoDetailActivity;
import com.jalsavan.clipvids.adapter.FavoritesMediaAdapter;
import com.jalsavan.clipvids.util.DialogUtils;
import com.jalsavan.clipvids.util.PrefsUtils;
import com.jalsavan.clipvids.util.ProgressHud;

import app.statussaver.model.VideoItem;
import app.statussaver.model.VideoResponse;

import app.home.data.FavoriteVideoGroups;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements the adapter's listener, so taps and favourite toggles come back here with the item
 * and its position in the adapter that holds it.
 */
public class FavoritesFragment extends Fragment implements FavoritesMediaAdapter.OnMediaActionListener {
    View rootView;
    LinearLayout normalContainer, fullContainer;
    RecyclerView normalRecyclerView, fullRecyclerView;
    TextView normalEmptyText, fullEmptyText;
    /**
     * 0 shows the landscape list and any other value shows the portrait grid; onCreate sets it
     * from the arguments.
     */
    int orientation;
    GridLayoutManager normalLayoutManager, fullLayoutManager;
    public FavoritesMediaAdapter normalAdapter,fullAdapter;

    public FavoritesFragment() {
    }
    /**
     * Needs rootView inflated and both adapters created, so onCreateView calls it after building
     * them.
     */
    private void setupViews() {
        // Normal container
        normalContainer = rootView.findViewById(R.id.ll_normal);
        normalRecyclerView = rootView.findViewById(R.id.recyclerview_normal);
        normalEmptyText = rootView.findViewById(R.id.tv_nodata_normal);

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
        // View type 0 fills one of the two columns, while type 1 spans the whole row of 2.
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
     * The orientation is kept in the arguments bundle, so it is still there when the fragment is
     * recreated.
     */
    public static FavoritesFragment newInstance(int orientation) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putInt("orientation", orientation);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes only container visibility and the field; the lists are not reloaded.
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
    public void onResume() {
        // The favourites are reloaded from preferences on every resume, so changes made on the
        // detail screens show up; no permission check is needed because nothing is read from
        // storage.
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
        new LoadFavoritesTask().execute();
    }

    /**
     * Shows the container for the given orientation but does not store it in the orientation
     * field, then clears and reloads like onResume.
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
        new LoadFavoritesTask().execute();
    }

    @Override
    public void onItemClick(VideoItem item, int position) {
        Intent intent;

        // item.type picks both the adapter and the detail screen: NormalVideoDetailActivity for 0
        // and FullVideoDetailActivity for any other value.
        if (item.type == 0) {
            intent = new Intent(getActivity(), NormalVideoDetailActivity.class);
            intent.putExtra("VIDEO_STATUS", (Serializable) normalAdapter.items.get(position));
        } else {
            intent = new Intent(getActivity(), FullVideoDetailActivity.class);
            intent.putExtra("VIDEO_STATUS", (Serializable) fullAdapter.items.get(position));
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orientation = getArguments().getInt("orientation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        normalAdapter = new FavoritesMediaAdapter(getActivity(), 0, this);
        fullAdapter = new FavoritesMediaAdapter(getActivity(), 1, this);
        setupViews();
        return rootView;
    }

    @Override
    public void onFavoriteClick(VideoItem item, int position) {
        // The title is wrapped in b and font colour tags inside the confirmation text.
        String str = getString(R.string.are_you_sure_you_want_to_unfavorite) + "<br><b><font color=\"#0da191\">" + item.title + "</font></b>?";
        DialogUtils.showDialog(getActivity(), "", str, getString(R.string.ok), getString(R.string.cancel), null, new DialogUtils.DialogCallback() {
            @Override
            public void onResult(String str) {
                if (str.equalsIgnoreCase(getString(R.string.ok))) {
                    Dialog pD = ProgressHud.showProgress(getActivity(), getString(R.string.please_wait), true, false);
                    try {
                        // The stored JSON is parsed again here, so the removal works on the latest
                        // saved favourites; if nothing is stored, Gson returns null, the loop
                        // throws, and the catch only closes the progress dialog.
                        VideoResponse favoritesObj = new Gson().fromJson(PrefsUtils.getFavorites(getActivity()), VideoResponse.class);
                        Log.e("SIZE_NIL", PrefsUtils.getFavorites(getActivity()) + "");
                        // Every entry with a matching id is removed, and i-- rechecks the slot
                        // that moved down; for ids 5, 7, 5 and item id 5, both 5s go and only 7 is
                        // left.
                        for (int i = 0; i < favoritesObj.videos.size(); i++) {
                            if (favoritesObj.videos.get(i).id == item.id) {
                                favoritesObj.videos.remove(i--);
                            }
                        }
                        // The filtered list is written back as JSON before the screen changes, so
                        // a failure in the adapter update below still leaves the favourite
                        // removed.
                        PrefsUtils.saveFavorites(getActivity(), new Gson().toJson(favoritesObj));
                        Log.e("SIZE_NIL_NEW", new Gson().toJson(favoritesObj) + "");
                        // position indexes the adapter chosen by item.type; an emptied list swaps
                        // to its empty text.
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
     * onPreExecute shows progress, doInBackground splits the stored favourites by type, and
     * onPostExecute hands the two groups to the adapters.
     */
    private class LoadFavoritesTask extends AsyncTask<String, Integer, FavoriteVideoGroups> {
        ProgressHud progressDialog;

        @Override
        protected FavoriteVideoGroups doInBackground(String... args) {
            // resp is never null and its lists start empty, so onPostExecute needs no null check;
            // if parsing throws, it holds whatever was added before the exception.
            FavoriteVideoGroups resp = new FavoriteVideoGroups();
            resp.normalVideos = new ArrayList<>();
            resp.fullVideos = new ArrayList<>();
            try {
                // Without stored favourites both groups stay empty, and onPostExecute shows both
                // empty texts.
                if (PrefsUtils.getFavorites(getActivity()) != null) {
                    VideoResponse favoritesObj = new Gson().fromJson(PrefsUtils.getFavorites(getActivity()), VideoResponse.class);
                    for (int i = 0; i < favoritesObj.videos.size(); i++) {
                        // Type 0 goes to the landscape group and any other type goes to the
                        // portrait group.
                        if (favoritesObj.videos.get(i).type == 0) {
                            resp.normalVideos.add(favoritesObj.videos.get(i));
                        } else {
                            resp.fullVideos.add(favoritesObj.videos.get(i));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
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
                // Both callers clear the adapter lists before starting this task, and
                // addItemsWithAds then adds the new entries.
                if (s.normalVideos != null && s.normalVideos.size() > 0) {
                    ArrayList<Object> tempList = new ArrayList<>();
                    tempList.addAll(s.normalVideos);
                    normalAdapter.addItemsWithAds(tempList);
                    normalRecyclerView.setVisibility(View.VISIBLE);
                    normalEmptyText.setVisibility(View.GONE);
                } else {
                    normalRecyclerView.setVisibility(View.GONE);
                    normalEmptyText.setVisibility(View.VISIBLE);
                }

                if (s.fullVideos != null && s.fullVideos.size() > 0) {
                    ArrayList<Object> tempList = new ArrayList<>();
                    tempList.addAll(s.fullVideos);
                    fullAdapter.addItemsWithAds(tempList);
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
            try {
                // If showing progress fails, the error is only logged; the field stays null, so
                // onPostExecute skips the dismiss.
                progressDialog = ProgressHud.showProgress(getActivity(), getString(R.string.please_wait), true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
