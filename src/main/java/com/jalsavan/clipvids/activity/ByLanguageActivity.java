/*
 * Shows the home video list for one language category. onCreate reads an integer category id from
 * the launching intent, titles the toolbar from it and adds one HomeFragment built with that id. A
 * floating button flips a 0/1 orientation state, animates itself and hands the new state to that
 * fragment. Without the id extra, the activity stops after setting the layout.
 */
package com.jalsavan.clipvids.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.util.AppUtils;

import app.home.ui.HomeFragment;

import java.util.Objects;

public class ByLanguageActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;

    private FloatingActionButton orientationButton;
    private CoordinatorLayout coordinatorLayout;

    int categoryId;

    int orientationState = 0;

    HomeFragment fragment;

    Context context;

    private RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments saved before a recreation are not restored: the ones below are made anew,
        // and restored ones would stack under them.
        super.onCreate(null);
        setContentView(R.layout.activity_by_language);

        context = this;

        // If the extra is present but not an int, getIntExtra falls back to 1. Without the extra,
        // the method returns before the toolbar, the button listener and the fragment exist, so
        // button taps do nothing.
        if (getIntent() != null && getIntent().hasExtra("id_category")) {
            categoryId = getIntent().getIntExtra("id_category", 1);
        } else {
            return;
        }

        setupToolbar();
        setupViews();
    }

    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Throws NullPointerException here if getSupportActionBar() returns null, before the unchecked second call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(AppUtils.getCategoryTitle(context, categoryId));

    }

    private void setupViews() {

        mainLayout = findViewById(R.id.rl_main);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        orientationButton = findViewById(R.id.fab_orientation);
        orientationButton.setOnClickListener(this);

        // Takes the category id, the orientation state (0 at this point), then false and two
        // nulls. The reference is kept so onClick can reach the fragment.
        fragment = HomeFragment.newInstance(categoryId, orientationState, false, null,null);

        showFragment(R.id.fl_home, fragment, "HOME_FRAGMENT");

    }

    public void showFragment(int resourceView, Fragment fragment, String tag) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // add stacks the fragment in the container rather than replacing its content, and it runs
        // once per onCreate. commit schedules the transaction instead of running it immediately.
        ft.add(resourceView, fragment, tag);
        ft.commit();

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_orientation:
                // The state flips before the animation is built, so the branch chosen is the state
                // being left. The two chains differ only in their first value, 0 versus 90.0f.
                // Example: on the first tap, 0 becomes 1 and the chain starts with 0.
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

                if (fragment != null) {
                    fragment.setOrientation(orientationState);
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item is reported as handled. Only the home arrow acts: it runs back handling,
        // which finishes this activity because the fragment was not put on the back stack.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
}
