/*
 * Shows the home video list filtered by one subcategory. The subcategory id arrives as a String
 * intent extra, names the toolbar title and is passed to a single HomeFragment. A floating button
 * toggles a 0/1 orientation state, animates itself and forwards the state to the fragment. If the
 * extra is missing, setup stops right after the layout is set.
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

public class BySubcategoryActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;

    private FloatingActionButton orientationButton;
    private CoordinatorLayout coordinatorLayout;

    String subcategoryId;

    int orientationState = 0;

    HomeFragment fragment;

    Context context;

    private RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments saved before a recreation are not restored: the ones below are made anew,
        // and restored ones would stack under them.
        super.onCreate(null);
        setContentView(R.layout.activity_by_subcategory);

        context = this;

        // getStringExtra yields null when the value stored under this key is not a String. The
        // title lookup and the fragment then receive null.
        if (getIntent() != null && getIntent().hasExtra("id_subcategory")) {
            subcategoryId = getIntent().getStringExtra("id_subcategory");
        } else {
            return;
        }

        setupToolbar();
        setupViews();
    }

    private void setupToolbar() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(AppUtils.getSubcategoryName(subcategoryId));

    }

    private void setupViews() {

        mainLayout = findViewById(R.id.rl_main);

        coordinatorLayout = findViewById(R.id.coordinatorLayout);

        orientationButton = findViewById(R.id.fab_orientation);
        orientationButton.setOnClickListener(this);

        // The category argument is 0 and the subcategory id goes in the last position, the reverse
        // of the language screen.
        fragment = HomeFragment.newInstance(0, orientationState, false, null,subcategoryId);

        showFragment(R.id.fl_home, fragment, "HOME_FRAGMENT");

    }

    public void showFragment(int resourceView, Fragment fragment, String tag) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Adds rather than replaces, once per onCreate. The commit is carried out later on the
        // main thread.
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
                // Checks the old state, stores the new one, then builds the animation for it.
                // Going from 0 to 1 the chain begins with 0, and going from 1 to 0 it begins with
                // 90.0f.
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

                // Skips the call if setupViews never ran. Otherwise the fragment receives the
                // updated 0 or 1 on every tap.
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

        // Returns true for any item. The toolbar's home arrow acts like the back key, closing this
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }
}
