/*
 * Shows one HomeFragment built from the SpecialItem passed in the launching intent under
 * "SEASON_SPECIAL", and uses that item's title as the screen title. onCreate sets up the toolbar
 * and the floating button, then adds the fragment to fl_home. Each tap on the button flips
 * orientationState between 0 and 1, animates the button, and passes the new state to the fragment
 * if one was created. The toolbar's up button ends in the default back handling.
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
import androidx.fragment.app.FragmentTransaction;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalsavan.clipvids.R;

import app.home.ui.HomeFragment;
import app.statussaver.model.SpecialItem;

public class SpecialActivity extends BaseActivity implements View.OnClickListener {

    private FloatingActionButton fabOrientation;
    private RelativeLayout rlMain;
    private CoordinatorLayout coordinatorLayout;
    Toolbar toolbar;
    Context context;
    /**
     * Only ever 0 or 1. It starts at 0, is given to the fragment when it is built, and is sent
     * again after every toggle.
     */
    int orientationState = 0;
    /**
     * Stays null when the intent lacks "SEASON_SPECIAL", so onClick checks it before use.
     */
    HomeFragment homeFragment;
    SpecialItem seasonSpecial;

    private void setupToolbar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void bindViews(){

        rlMain = findViewById(R.id.rl_main);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        fabOrientation = (FloatingActionButton) findViewById(R.id.fab_orientation);
        fabOrientation.setOnClickListener(this);

    }

    /**
     * Uses add, not replace, so a second call for the same container stacks a second fragment on
     * top. commit only schedules the transaction; the fragment is attached later.
     */
    public void showFragment(int container, Fragment targetFragment, String name){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(container, targetFragment, name);
        fragmentTransaction.commit();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        // Toggle trace: state 0 becomes 1 and the animator gets 0.0f; state 1 becomes 0 and it
        // gets 90.0f. Both branches use a 300 ms step and an overshoot interpolator.
        if (view.getId() == R.id.fab_orientation) {
            // Rotate the button to show the current orientation state
            if(orientationState == 0){
                orientationState = 1;
                OvershootInterpolator interpolator = new OvershootInterpolator();
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(fabOrientation);
                animator.d(0.0f);
                animator.m();
                animator.e(300L);
                animator.f(interpolator);
                animator.k();
            }else{

                orientationState = 0;
                OvershootInterpolator interpolator = new OvershootInterpolator();
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(fabOrientation);
                animator.d(90.0f);
                animator.m();
                animator.e(300L);
                animator.f(interpolator);
                animator.k();
            }
            // The fragment learns the new state only here.
            if(homeFragment != null){
                homeFragment.setOrientation(orientationState);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments saved before a recreation are not restored: the ones below are made anew,
        // and restored ones would stack under them.
        super.onCreate(null);
        setContentView(R.layout.activity_special);
        context = this;
        setupToolbar();
        bindViews();
        if(getIntent() != null){
            if(getIntent().hasExtra("SEASON_SPECIAL")){
                seasonSpecial = (SpecialItem) getIntent().getSerializableExtra("SEASON_SPECIAL");
                setTitle(seasonSpecial.title);
                // Arguments are 0, the current orientationState (always 0 at this point), false,
                // the item's content and null.
                homeFragment = HomeFragment.newInstance(
                        0, orientationState,
                        false, seasonSpecial.content, null);
                showFragment(R.id.fl_home, homeFragment, "HOME_FRAGMENT");
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every item returns true, including ids this method does not handle.
        if (id==android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


}
