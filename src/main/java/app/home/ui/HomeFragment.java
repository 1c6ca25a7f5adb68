/*
 * Shows one category's videos in two paged feeds: a one-column list (FeedAdapter) and a two-column
 * grid (FullScreenMediaAdapter). The orientation value decides which swipe-refresh container is
 * visible. onCreate reads the arguments set by newInstance. onCreateView then builds the API
 * client and both adapters, calls setupViews to wire layout managers and listeners, and starts the
 * featured-app request, both feed requests and, when no season is set, the specials request. Each
 * feed keeps its own page number, loading flag and progress dialog, and a page of -1 marks that
 * feed as finished. Item clicks open a detail activity carrying the clicked item.
 */
package app.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.ByLanguageActivity;
import com.jalsavan.clipvids.activity.BySubcategoryActivity;
import com.jalsavan.clipvids.activity.FullVideoDetailActivity;
import com.jalsavan.clipvids.activity.NormalVideoDetailActivity;
import com.jalsavan.clipvids.adapter.FeedAdapter;
import com.jalsavan.clipvids.adapter.FullScreenMediaAdapter;
import com.jalsavan.clipvids.util.AppUtils;
import com.jalsavan.clipvids.util.DialogUtils;
import com.jalsavan.clipvids.util.MyApplication;
import com.jalsavan.clipvids.util.ProgressHud;

import app.video.core.api.ApiClient;
import app.video.core.api.ApiProvider;
import app.statussaver.model.AppInfo;
import app.statussaver.model.AppResponse;
import app.statussaver.model.SpecialResponse;
import app.statussaver.model.VideoItem;
import app.statussaver.model.VideoResponse;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements FeedAdapter.FeedActionListener, FullScreenMediaAdapter.OnFeedActionListener {
    public SwipeRefreshLayout swipeRefreshNormal;
    public SwipeRefreshLayout swipeRefreshFull;
    public FeedAdapter normalAdapter;
    public FullScreenMediaAdapter fullAdapter;
    public DialogUtils alertHelper;
    Context context;
    View rootView;
    ApiClient apiService;
    int categoryId;
    RecyclerView recyclerNormal;
    TextView noDataNormal;
    GridLayoutManager layoutManagerNormal;
    /**
     * Next list-feed page to request, starting at 1. It is set to -1 once a response is empty or
     * shorter than pageSize, which stops the scroll listener from asking for more.
     */
    int pageNormal = 1;
    int firstVisibleNormal;
    int visibleCountNormal;
    int totalCountNormal;
    /**
     * True while a list-feed request is in flight, so further scroll events do not start a second
     * request for the same page.
     */
    boolean loadingNormal = false;
    RecyclerView recyclerFull;
    TextView noDataFull;
    GridLayoutManager layoutManagerFull;
    /**
     * Next grid-feed page to request, with the same meaning of 1 and -1 as pageNormal.
     */
    int pageFull = 1;
    int firstVisibleFull;
    int visibleCountFull;
    int totalCountFull;
    /**
     * True while a grid-feed request is in flight.
     */
    boolean loadingFull = false;
    boolean isPopular;
    String subcategoryId;
    String seasonSpecial;
    /**
     * An orientation of 0 shows the list feed and any other value shows the grid. pageSize is only
     * compared with the number of videos returned, since no request sends it, so any page shorter
     * than 20 ends paging.
     */
    int orientation, pageSize = 20;
    ProgressHud loadingDialogNormal, loadingDialogFull;
    private RelativeLayout coordinatorLayout;

    /**
     * Must run after both adapters exist, because it attaches them and its span lookups and
     * listeners read them.
     */
    private void setupViews() {

        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        // Resets list paging so a newly built view starts again from page 1.
        pageNormal = 1;
        loadingNormal = false;

        swipeRefreshNormal = rootView.findViewById(R.id.swiperefresh_normal);
        recyclerNormal = rootView.findViewById(R.id.recyclerview_normal);
        noDataNormal = rootView.findViewById(R.id.tv_nodata_normal);
        // One column for the list feed.
        layoutManagerNormal = new GridLayoutManager(getActivity(), 1);
        recyclerNormal.setLayoutManager(layoutManagerNormal);
        recyclerNormal.setAdapter(normalAdapter);

        swipeRefreshFull = rootView.findViewById(R.id.swiperefresh_full);
        recyclerFull = rootView.findViewById(R.id.recyclerview_full);
        noDataFull = rootView.findViewById(R.id.tv_nodata_full);
        // Two columns for the grid feed.
        layoutManagerFull = new GridLayoutManager(getActivity(), 2);
        recyclerFull.setLayoutManager(layoutManagerFull);
        recyclerFull.setAdapter(fullAdapter);

        // View type 0 takes one cell and type 1 takes the whole row. With a single column, both
        // come out one cell wide.
        layoutManagerNormal.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (normalAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return layoutManagerNormal.getSpanCount();
                    default:
                        return -1;
                }
            }
        });
        // In the two-column grid, type 0 items sit two per row, while type 1 items span both
        // columns.
        layoutManagerFull.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (fullAdapter.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return layoutManagerFull.getSpanCount();
                    default:
                        return -1;
                }
            }
        });

        // Load the next page when scrolling down reaches the end of the list
        recyclerNormal.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and a page of -1 means the last page is already
                // loaded. Example: with 20 items loaded, first visible position 15 and 5 children
                // shown, 15 + 5 >= 20 requests the next page with a wait dialog.
                if (pageNormal > 0 && dy > 0) {
                    visibleCountNormal = layoutManagerNormal.getChildCount();
                    totalCountNormal = layoutManagerNormal.getItemCount();
                    firstVisibleNormal = layoutManagerNormal.findFirstVisibleItemPosition();
                    if (!loadingNormal && firstVisibleNormal + visibleCountNormal >= totalCountNormal) {
                        loadNormalVideos(true);
                    }
                }
            }
        });

        recyclerFull.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Same end-of-list test as the list feed, using the grid's counters, page and
                // loading flag.
                if (pageFull > 0 && dy > 0) {
                    visibleCountFull = layoutManagerFull.getChildCount();
                    totalCountFull = layoutManagerFull.getItemCount();
                    firstVisibleFull = layoutManagerFull.findFirstVisibleItemPosition();
                    if (!loadingFull && firstVisibleFull + visibleCountFull >= totalCountFull) {
                        loadFullVideos(true);
                    }
                }
            }
        });

        swipeRefreshNormal.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response handler clear the adapter before adding,
                // so a refresh replaces the list instead of appending. No wait dialog is passed
                // because the refresh spinner is already showing.
                pageNormal = 1;
                loadNormalVideos(false);
            }
        });

        swipeRefreshFull.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same refresh reset for the grid feed.
                pageFull = 1;
                loadFullVideos(false);
            }
        });

        // Only one container is shown at a time, but both feeds still load their data.
        if (orientation == 0) {
            swipeRefreshNormal.setVisibility(View.VISIBLE);
            swipeRefreshFull.setVisibility(View.GONE);
        } else {
            swipeRefreshNormal.setVisibility(View.GONE);
            swipeRefreshFull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the promoted apps and gives the list adapter the first one whose status is non-zero
     * and whose package is not installed. Example: for entries with status 0, then an installed
     * app, then an eligible one, the first two are skipped and the third is set. If none
     * qualifies, the adapter is left as it was, and nothing is sent while offline.
     */
    private void loadFeaturedItem() {
        if (AppUtils.isOnline(getActivity())) {
            try {
                apiService.getApps().enqueue(new Callback<AppResponse>() {
                    @Override
                    public void onResponse(Call<AppResponse> call, Response<AppResponse> response) {
                        try {
                            AppResponse resp = response.body();
                            if (!resp.error && resp.data != null) {
                                for (int i = 0; i < resp.data.size(); i++) {
                                    AppInfo app = resp.data.get(i);
                                    if (app.status == 0 || AppUtils.isAppInstalled(getActivity(), app.packageName))
                                        continue;
                                    normalAdapter.setFeaturedApp(app);
                                    break;
                                }
                            }
                        } catch (Exception e_) {
                            e_.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<AppResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the special entries and hands the whole list to the list adapter. Errors and
     * failures are only logged.
     */
    private void loadCategories() {
        if (AppUtils.isOnline(getActivity())) {
            try {
                apiService.getSpecials().enqueue(new Callback<SpecialResponse>() {
                    @Override
                    public void onResponse(Call<SpecialResponse> call, Response<SpecialResponse> response) {
                        try {
                            SpecialResponse resp = response.body();
                            if (!resp.error && resp.data != null) {
                                normalAdapter.setSpecials(resp.data);
                            }
                        } catch (Exception e_) {
                            e_.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SpecialResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests page pageFull of the grid feed. The branch order makes isPopular win over
     * seasonSpecial, which wins over subcategoryId, with the plain category as the fallback. Each
     * call passes 1 in the slot where the list feed passes 0. While offline nothing is sent and
     * loadingFull is left unchanged.
     */
    private void loadFullVideos(boolean showWaitbar) {
        if (AppUtils.isOnline(getActivity())) {
            // Set before sending so that scrolling during the request cannot queue a duplicate.
            // Every callback path clears it again.
            loadingFull = true;
            // First loads and scroll loads show a blocking dialog, while swipe refresh passes
            // false and relies on its own spinner.
            if (showWaitbar)
                loadingDialogFull = ProgressHud.showProgress(getActivity(), getString(R.string.please_wait), true, false);
            Call<VideoResponse> call;
            if (isPopular)
                call = apiService.getPopularVideos(MyApplication.getInstance().getAndroidId(), categoryId, 1, pageFull);
            else if (seasonSpecial != null)
                call = apiService.getSeasonVideos(MyApplication.getInstance().getAndroidId(), seasonSpecial, 1, pageFull);
            else if (subcategoryId != null)
                call = apiService.getSubcategoryVideos(MyApplication.getInstance().getAndroidId(), categoryId, subcategoryId, 1, pageFull);
            else
                call = apiService.getCategoryVideos(MyApplication.getInstance().getAndroidId(), categoryId, 1, pageFull);
            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    try {
                        loadingFull = false;
                        swipeRefreshFull.setRefreshing(false);
                        dismissDialog(loadingDialogFull);
                        VideoResponse resp = response.body();
                        if (!resp.error && resp.videos != null && resp.videos.size() > 0) {
                            recyclerFull.setVisibility(View.VISIBLE);
                            noDataFull.setVisibility(View.GONE);
                            // Page 1 means a first load or a refresh, so earlier items are dropped
                            // before the new ones are added.
                            if (pageFull == 1)
                                fullAdapter.items.clear();
                            // The videos are copied into an Object list, the element type
                            // addItemsWithAds accepts.
                            ArrayList<Object> newItems = new ArrayList<>();
                            for (int i = 0; i < resp.videos.size(); i++)
                                newItems.add(resp.videos.get(i));
                            fullAdapter.addItemsWithAds(newItems);
                            // Example: 20 videos move page 3 to 4, while 13 videos set -1 and end
                            // paging.
                            if (resp.videos.size() == pageSize)
                                pageFull = pageFull + 1;
                            else
                                pageFull = -1;
                        } else {
                            // An error flag or an empty page ends paging. The no-data text appears
                            // only when the adapter holds nothing, so an empty later page keeps
                            // the earlier items on screen.
                            pageFull = -1;
                            if (fullAdapter.items.size() == 0) {
                                recyclerFull.setVisibility(View.GONE);
                                noDataFull.setVisibility(View.VISIBLE);
                            } else {
                                recyclerFull.setVisibility(View.VISIBLE);
                                noDataFull.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e_) {
                        // Any exception while handling the response clears the loading state and
                        // the spinner so that a later scroll or refresh can try again. The page
                        // number is left as it was.
                        loadingFull = false;
                        swipeRefreshFull.setRefreshing(false);
                        e_.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    try {
                        loadingFull = false;
                        dismissDialog(loadingDialogFull);
                        t.printStackTrace();
                        swipeRefreshFull.setRefreshing(false);
                        try {
                            alertHelper.showMessage(getActivity(), getString(R.string.sorry), getString(R.string.something_went_wrong));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Same flow as loadFullVideos but for the list feed: it passes 0 in the feed slot of each
     * request and adds results through addItems. The whole call sits inside a try block, so an
     * exception while building the request is logged instead of thrown.
     */
    private void loadNormalVideos(boolean showWaitbar) {
        if (AppUtils.isOnline(getActivity())) {
            try {
                loadingNormal = true;
                if (showWaitbar)
                    loadingDialogNormal = ProgressHud.showProgress(getActivity(), getString(R.string.please_wait), true, false);
                Call<VideoResponse> call;
                if (isPopular)
                    call = apiService.getPopularVideos(MyApplication.getInstance().getAndroidId(), categoryId, 0, pageNormal);
                else if (seasonSpecial != null)
                    call = apiService.getSeasonVideos(MyApplication.getInstance().getAndroidId(), seasonSpecial, 0, pageNormal);
                else if (subcategoryId != null)
                    call = apiService.getSubcategoryVideos(MyApplication.getInstance().getAndroidId(), categoryId, subcategoryId, 0, pageNormal);
                else
                    call = apiService.getCategoryVideos(MyApplication.getInstance().getAndroidId(), categoryId, 0, pageNormal);
                call.enqueue(new Callback<VideoResponse>() {
                    @Override
                    public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                        try {
                            loadingNormal = false;
                            swipeRefreshNormal.setRefreshing(false);
                            dismissDialog(loadingDialogNormal);
                            VideoResponse resp = response.body();
                            if (!resp.error && resp.videos != null && resp.videos.size() > 0) {
                                recyclerNormal.setVisibility(View.VISIBLE);
                                noDataNormal.setVisibility(View.GONE);
                                if (pageNormal == 1)
                                    normalAdapter.items.clear();
                                ArrayList<Object> newItems = new ArrayList<>();
                                newItems.addAll(resp.videos);
                                normalAdapter.addItems(newItems);
                                // Example: 20 videos advance the page by one, while any shorter
                                // page sets -1.
                                if (resp.videos.size() == pageSize)
                                    pageNormal = pageNormal + 1;
                                else
                                    pageNormal = -1;
                            } else {
                                // Ends list paging. The no-data text appears only if no items were
                                // loaded before.
                                pageNormal = -1;
                                if (normalAdapter.items.size() == 0) {
                                    recyclerNormal.setVisibility(View.GONE);
                                    noDataNormal.setVisibility(View.VISIBLE);
                                } else {
                                    recyclerNormal.setVisibility(View.VISIBLE);
                                    noDataNormal.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e_) {
                            loadingNormal = false;
                            swipeRefreshNormal.setRefreshing(false);
                            e_.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoResponse> call, Throwable t) {
                        loadingNormal = false;
                        dismissDialog(loadingDialogNormal);
                        swipeRefreshNormal.setRefreshing(false);
                        t.printStackTrace();
                        try {
                            alertHelper.showMessage(getActivity(), getString(R.string.sorry), getString(R.string.something_went_wrong));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys must match the ones read in onCreate. seasonSpecial and subcategoryId may be null, and null
     * moves request selection on to the next option.
     */
    public static HomeFragment newInstance(int categoryId, int orientation, boolean isPopular, String seasonSpecial, String subcategoryId) {
        // Values are kept in the arguments Bundle because Android restores a fragment's arguments
        // when it recreates the fragment. Plain fields would be lost.
        Bundle args = new Bundle();
        args.putInt("id_category", categoryId);
        args.putInt("orientation", orientation);
        args.putBoolean("is_popular", isPopular);
        args.putString("season_special", seasonSpecial);
        args.putString("id_subcategory", subcategoryId);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the orientation so that a later setupViews uses it too. Must only be called once
     * onCreateView has assigned the swipe-refresh views.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == 0) {
            swipeRefreshNormal.setVisibility(View.VISIBLE);
            swipeRefreshFull.setVisibility(View.GONE);
        } else {
            swipeRefreshNormal.setVisibility(View.GONE);
            swipeRefreshFull.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null or hidden dialog, and any exception thrown by dismiss is logged
     * instead of passed on to the callback.
     */
    public void dismissDialog(ProgressHud dialog) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same visibility switch as setOrientation, but the stored orientation is not changed.
     */
    public void updateLayoutVisibility(int orientation) {
        if (orientation == 0) {
            swipeRefreshNormal.setVisibility(View.VISIBLE);
            swipeRefreshFull.setVisibility(View.GONE);
        } else {
            swipeRefreshNormal.setVisibility(View.GONE);
            swipeRefreshFull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick2(VideoItem videoItem, int position) {
        Intent intent_ = new Intent(getActivity(), NormalVideoDetailActivity.class);
        intent_.putExtra("VIDEO_STATUS", (Serializable) normalAdapter.items.get(position));
        startActivity(intent_);
    }

    @Override
    public void onLanguageClick(int id_category) {
        // Empties the application-wide seen-ID collection before the language screen opens.
        MyApplication.getInstance().seenVideoIds.clear();
        Intent intent = new Intent(context, ByLanguageActivity.class);
        intent.putExtra("id_category", id_category);
        startActivity(intent);
    }

    @Override
    public void onTagClick(String id_subcategory) {
        // Opens the subcategory screen under the same extra key that newInstance uses for the
        // subcategory argument.
        Intent intent = new Intent(context, BySubcategoryActivity.class);
        intent.putExtra("id_subcategory", id_subcategory);
        startActivity(intent);
    }

    @Override
    public void onItemClick(VideoItem videoItem, int position) {
        Intent intent = new Intent(getActivity(), FullVideoDetailActivity.class);
        intent.putExtra("VIDEO_STATUS", (Serializable) fullAdapter.items.get(position));
        startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("id_category");
            orientation = getArguments().getInt("orientation");
            isPopular = getArguments().getBoolean("is_popular");
            seasonSpecial = getArguments().getString("season_special");
            subcategoryId = getArguments().getString("id_subcategory");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        context = getActivity();
        apiService = ApiProvider.getApiClient(getActivity());
        normalAdapter = new FeedAdapter(getActivity(), categoryId, subcategoryId, this);
        fullAdapter = new FullScreenMediaAdapter(getActivity(), categoryId, this);
        alertHelper = new DialogUtils(context);
        setupViews();
        loadFeaturedItem();
        loadNormalVideos(true);
        loadFullVideos(true);
        // Specials are fetched only for non-season feeds.
        if (seasonSpecial == null)
            loadCategories();
        return rootView;
    }
}
