/*
 * Main screen with a navigation drawer and three stacked frames (home, favorites, downloaded), of
 * which showOnlyFrame leaves one visible. Drawer entries and toolbar icons go through one onClick
 * switch. The three section entries create their fragment on first visit and refresh it later, the
 * other entries start activities, and the floating button flips a 0/1 orientation state that is
 * pushed to every fragment created so far. At start the locally stored subcategories are refreshed
 * from the server, and the subcategory icon is shown only when the database reports some. Each
 * resume runs an app update check.
 */
package com.jalsavan.clipvids.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.view.ViewCompat;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.statussaver.PermissionActivity;
import com.jalsavan.clipvids.util.MyApplication;
import com.jalsavan.clipvids.util.StringCallback;
import com.jalsavan.clipvids.util.AppUtils;

import app.home.ui.DownloadedVideosFragment;
import app.home.ui.FavoritesFragment;
import app.home.ui.HomeFragment;
import app.statussaver.model.CategoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import net.cachapa.expandablelayout.ExpandableLayout;

public class DashboardActivity extends BaseActivity implements View.OnClickListener {

    private CoordinatorLayout coordinatorLayout;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    private RelativeLayout mainLayout;

    Toolbar toolbar;

    private ExpandableLayout languageLayout;
    private FloatingActionButton orientationButton;
    AppCompatImageView languageButton, subCategoryButton;
    private FrameLayout homeFrame, favoritesFrame, downloadedFrame;

    HomeFragment homeFragment;
    FavoritesFragment favoritesFragment;
    DownloadedVideosFragment downloadedFragment;

    /**
     * Each flag is set the first time its section is opened, so its fragment is added only once.
     * Later visits call a refresh method on the kept instance.
     */
    private boolean homeLoaded, favoritesLoaded, downloadedLoaded;

    /**
     * Holds 0 or 1. It is flipped by the floating button and passed to each fragment on creation
     * and on every flip.
     */
    int orientationState = 0;

    /**
     * True only during the 2000 ms after a first back press. A second press within that window
     * leaves the activity.
     */
    boolean backPressed = false;
    Context context;
    /**
     * The last signed-in Google account, or null. It is read again when the upload entry is
     * tapped, so a sign-in made after onCreate counts.
     */
    GoogleSignInAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments saved before a recreation are not restored: the ones below are made anew,
        // and restored ones would stack under them.
        super.onCreate(null);
        setContentView(R.layout.activity_dashboard);

        context = this;

        account = GoogleSignIn.getLastSignedInAccount(this);

        // The order matters. The toolbar must exist before the drawer toggle is built around it.
        // The drawer and its click listeners must be set before the programmatic tap on ll_home,
        // and that tap needs the frames found by bindViews. The tap runs the ll_home branch of
        // onClick, including its sessionHelper call, and adds the home fragment.
        setupToolbarAndButtons();
        setupDrawer();
        bindViews();
        ((LinearLayout) findViewById(R.id.ll_home)).performClick();

        // Runs after the first updateSubCategoryVisibility, so the icon first reflects rows stored
        // earlier and is updated again when a reply arrives.
        syncCategories();

    }

    /**
     * Builds the drawer toggle and replaces its default indicator with a custom icon that opens or
     * closes the drawer. It also registers this activity as click listener for the seven drawer
     * entries.
     */
    private void setupDrawer() {

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {

            // slides the main content together with the drawer
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content by the drawer's visible width. Example: with a 300 px drawer
                // at slideOffset 0.5, the main layout shifts 150 px right, and at 0 it is back in
                // place.
                mainLayout.setTranslationX(slideOffset * drawerView.getWidth());
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening and closing both only rebuild the options menu.
                DashboardActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                DashboardActivity.this.invalidateOptionsMenu();
            }
        };

        // With the drawer indicator disabled, taps on the toolbar navigation icon go to the
        // listener set below instead of the toggle's own handling. The icon shown is the one set
        // on the next line.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_menu);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.syncState();

        drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A single toolbar tap alternates between the two drawer calls, depending on
                // isDrawerOpen(Gravity.START).
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        ((LinearLayout) findViewById(R.id.ll_home)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_upload)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_favorites)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_downloaded)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_feedback)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_settings)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_statussaver)).setOnClickListener(this);

    }


    private void setupToolbarAndButtons() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        languageButton = findViewById(R.id.iv_language);
        languageButton.setVisibility(View.VISIBLE);
        languageButton.setOnClickListener(this);

        AppCompatImageView popularButton = findViewById(R.id.iv_popular);
        popularButton.setVisibility(View.VISIBLE);
        popularButton.setOnClickListener(this);

        subCategoryButton = findViewById(R.id.iv_sub_cateogry);
        subCategoryButton.setOnClickListener(this);

        // Needs subCategoryButton, assigned just above. The database check works before any
        // network sync has happened.
        updateSubCategoryVisibility();
    }

    private void bindViews() {

        mainLayout = findViewById(R.id.rl_main);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        languageLayout = findViewById(R.id.expand_language);

        homeFrame = findViewById(R.id.fl_home);
        favoritesFrame = findViewById(R.id.fl_favorites);
        downloadedFrame = findViewById(R.id.fl_downloaded);

        orientationButton = findViewById(R.id.fab_orientation);
        orientationButton.setOnClickListener(this);

        languageLayout.collapse();

    }

    public void syncCategories() {

        // When offline, no request is made and the stored subcategories stay unchanged.
        if (!AppUtils.isOnline(context)) {
            return;
        }

        try {

            // The call is asynchronous. On Android, Retrofit delivers the callbacks on the main
            // thread, so the visibility update at the end can touch views directly.
            apiClient.fetchCategories().enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    // Only status 200 is handled. Other statuses and onFailure leave the stored
                    // rows as they were.
                    if (response.code() == 200) {

                        CategoryResponse categoryResponse = response.body();

                        if (categoryResponse == null || categoryResponse.categories == null) {
                            return;
                        }

                        // Clears the table, then reinserts in response order, so it mirrors the
                        // latest list. A null body or null list returns before this step, keeping
                        // the old rows.
                        MyApplication.getInstance().getDbHelper().clearSubcategories();

                        for (int i = 0; i < categoryResponse.categories.size(); i++) {

                            MyApplication.getInstance().getDbHelper().insertSubcategory(categoryResponse.categories.get(i));

                        }

                        updateSubCategoryVisibility();

                    }

                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {

                }
            });

        } catch (Exception e) {
            // Catches only errors thrown while building or queueing the call. Errors inside the
            // callbacks are not caught here.
            e.printStackTrace();
        }

    }

    public void showFragment(int resourceView, Fragment fragment, String tag) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(resourceView, fragment, tag);
        ft.commit();

    }

    /**
     * Hides all three frames before showing the given one, so the chosen section ends up the only
     * visible one. It also closes the drawer, which is why the section branches in onClick need no
     * separate close.
     */
    public void showOnlyFrame(FrameLayout frame) {

        homeFrame.setVisibility(View.GONE);
        downloadedFrame.setVisibility(View.GONE);
        favoritesFrame.setVisibility(View.GONE);

        frame.setVisibility(View.VISIBLE);

        drawerLayout.closeDrawer(Gravity.START);

    }

    public void updateSubCategoryVisibility() {

        // Queries the database on every call. It runs at startup and after each successful sync.
        if (MyApplication.getInstance().getDbHelper().hasSubcategories()) {
            subCategoryButton.setVisibility(View.VISIBLE);
        } else {
            subCategoryButton.setVisibility(View.GONE);
        }

    }

    public void showSnackbar(String message, final String actionText, int duration, final StringCallback callback) {

        final Snackbar snackbar = Snackbar.make(coordinatorLayout, message, duration);

        snackbar.setActionTextColor(Color.WHITE);

        // callback is used only when actionText is non-null, so it must be non-null in that case.
        // The snackbar is dismissed after the callback returns.
        if (actionText != null) {
            snackbar.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onResult(actionText);
                    snackbar.dismiss();
                }
            });
        }

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));

        snackbar.show();

    }

    public void languageClick(View view) {

        sessionHelper.countClickAndMaybeShow();

        languageLayout.collapse();

        MyApplication.getInstance().seenVideoIds.clear();

        // The view must be a TextView. Its visible text, not its id, is mapped to a category id,
        // which is sent under the "id_category" key that ByLanguageActivity reads.
        int id = AppUtils.getLanguageId(context, ((TextView) view).getText().toString());

        Intent i = new Intent(context, ByLanguageActivity.class);
        i.putExtra("id_category", id);
        startActivity(i);

    }

    @Override
    public void onBackPressed() {

        // Example: presses at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s show the toast twice,
        // because the flag was reset at 2 s.
        if (backPressed) {
            super.onBackPressed();
            return;
        }

        backPressed = true;
        Toast.makeText(this, getString(R.string.press_back_again_exit), Toast.LENGTH_SHORT).show();
        // The Handler binds to the looper of the calling main thread, so the reset runs on the UI
        // thread alongside the presses.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressed = false;
            }
        }, 2000);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_orientation:

                // The same flip as the other screens: 0 becomes 1 with the chain starting at 0,
                // and 1 becomes 0 with it starting at 90.0f.
                if (orientationState == 0) {

                    orientationState = 1;

                    OvershootInterpolator interpolator = new OvershootInterpolator();

                    ViewCompat.animate(orientationButton)
                            .d(0)
                            .m()
                            .e(300)
                            .f(interpolator)
                            .k();

                } else {

                    orientationState = 0;


                    OvershootInterpolator interpolator = new OvershootInterpolator();

                    ViewCompat.animate(orientationButton)
                            .d(90.0f)
                            .m()
                            .e(300)
                            .f(interpolator)
                            .k();

                }

                // A fragment exists only after its section was first opened, so the null checks
                // skip unvisited sections. Those sections get the current state when they are
                // created.
                if (homeFragment != null) {
                    homeFragment.setOrientation(orientationState);
                }

                if (favoritesFragment != null) {
                    favoritesFragment.applyOrientation(orientationState);
                }

                if (downloadedFragment != null) {
                    downloadedFragment.applyOrientation(orientationState);
                }

                break;

            case R.id.ll_home:

                sessionHelper.countClickAndMaybeShow();

                if (languageButton != null) {
                    languageButton.setVisibility(View.VISIBLE);
                }

                setTitle(getString(R.string.home));

                showOnlyFrame(homeFrame);

                // The first visit creates the fragment with the current orientation. Later visits
                // keep that instance and only ask it to update its layout for the orientation.
                if (!homeLoaded) {

                    homeLoaded = true;
                    homeFragment = HomeFragment.newInstance(0, orientationState, false, null,null);
                    showFragment(R.id.fl_home, homeFragment, "HOME_FRAGMENT");

                } else {
                    homeFragment.updateLayoutVisibility(orientationState);
                }

                break;

            case R.id.ll_upload:
                // Read again on every tap. A null account sends the user to sign-in instead of the
                // upload screen.
                account = GoogleSignIn.getLastSignedInAccount(this);

                if (account != null) {
                    startActivity(new Intent(context, UploadVideoActivity.class));
                } else {
                    startActivity(new Intent(context, GoogleSignInActivity.class));
                }

                drawerLayout.closeDrawer(Gravity.START);

                break;

            case R.id.ll_favorites:

                sessionHelper.countClickAndMaybeShow();

                if (languageButton != null) {
                    languageButton.setVisibility(View.GONE);
                }

                setTitle(getString(R.string.favorites));

                showOnlyFrame(favoritesFrame);

                // Unlike home, this section and the downloaded one are reset and reloaded on each
                // return, using the current orientation.
                if (!favoritesLoaded) {

                    favoritesLoaded = true;
                    favoritesFragment = FavoritesFragment.newInstance(orientationState);
                    showFragment(R.id.fl_favorites, favoritesFragment, "FAVORITES_FRAGMENT");

                } else {
                    favoritesFragment.resetAndReload(orientationState);
                }

                break;

            case R.id.ll_downloaded:

                sessionHelper.countClickAndMaybeShow();

                if (languageButton != null) {
                    languageButton.setVisibility(View.GONE);
                }

                languageLayout.collapse();

                setTitle(getString(R.string.downloaded));

                showOnlyFrame(downloadedFrame);

                if (!downloadedLoaded) {

                    downloadedLoaded = true;
                    downloadedFragment = DownloadedVideosFragment.newInstance(orientationState);
                    showFragment(R.id.fl_downloaded, downloadedFragment, "DOWNLOADED_FRAGMENT");

                } else {
                    downloadedFragment.resetAndReload(orientationState);
                }

                break;

            case R.id.ll_feedback:

                sessionHelper.countClickAndMaybeShow();

                // Shared by the first attempt and the fallback below.
                final String[] recipients = {"feedback@support.example"};
                try {
                    // Any exception from this attempt, not only a missing mail app, leads to the
                    // fallback.
                    startActivity(Intent.createChooser(
                            new Intent(Intent.ACTION_SENDTO)
                                    .setType("text/plain")
                                    .setData(Uri.parse("mailto:"))
                                    .putExtra(Intent.EXTRA_EMAIL, recipients)
                                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_feedback))
                                    .putExtra(Intent.EXTRA_TEXT, ""), "Send mail..."));

                } catch (Exception ex) {
                    // The fallback differs from the first attempt only in the subject, app_name
                    // instead of app_name_feedback. setData and setType each clear the other, so
                    // setData comes last and the mailto data stays. Only ActivityNotFoundException
                    // shows a toast; other errors are logged.
                    try {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        intent.setType("text/plain");
                        intent.setData(Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, "");

                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException activityException) {
                        Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                drawerLayout.closeDrawer(Gravity.START);

                break;

            case R.id.ll_settings:
                sessionHelper.countClickAndMaybeShow();
                startActivity(new Intent(context, SettingsActivity.class));
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.ll_statussaver:
                sessionHelper.countClickAndMaybeShow();
                startActivity(new Intent(context, PermissionActivity.class));
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.iv_language:

                sessionHelper.countClickAndMaybeShow();

                // Toggles the language list. The popular, subcategory and downloaded actions
                // collapse it instead.
                if (languageLayout.isExpanded()) {
                    languageLayout.collapse();
                } else {
                    languageLayout.expand();
                }

                break;

            case R.id.iv_sub_cateogry:
                sessionHelper.countClickAndMaybeShow();

                languageLayout.collapse();

                startActivity(new Intent(context, SubCategorySelectionActivity.class));
                break;

            case R.id.iv_popular:
                sessionHelper.countClickAndMaybeShow();

                languageLayout.collapse();

                // Cleared before opening the popular list, as languageClick does before a language
                // list.
                MyApplication.getInstance().seenVideoIds.clear();

                startActivity(new Intent(context, PopularActivity.class));
                break;

            default:
                showOnlyFrame(homeFrame);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the activities started above, so the update
        // check repeats each time. It is configured with the GOOGLE_PLAY source and the DIALOG
        // display, and any exception is printed without stopping the resume.
        try {
            AppUpdater rateConfig = new AppUpdater(context);
            rateConfig.D(UpdateFrom.GOOGLE_PLAY);
            rateConfig.C(Display.DIALOG);
            rateConfig.E(false);
            rateConfig.B(true);
            rateConfig.z("Not Now");
            rateConfig.A(null);
            rateConfig.F();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
