/*
 * Shows popular videos in a HomeFragment below a toolbar with an up arrow. A floating button flips
 * the fragment between orientation states 0 and 1.
 */
package com.jalsavan.clipvids.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.jalsavan.clipvids.R;

import app.home.ui.HomeFragment;

public class PopularActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds only 0 or 1. The field is not saved, so a recreated activity starts again at 0,
     * matching the fresh fragment.
     */
    int orientationState = 0;

    HomeFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments saved before a recreation are not restored: the ones below are made anew,
        // and restored ones would stack under them.
        super.onCreate(null);
        setContentView(R.layout.activity_by_language);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_popular);

        findViewById(R.id.fab_orientation).setOnClickListener(this);

        // The reference is kept so that onClick can reach the fragment directly, without a lookup
        // by tag.
        fragment = HomeFragment.newInstance(0, orientationState, true, null, null);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_home, fragment, "HOME_FRAGMENT");
        ft.commit();
    }

    @Override
    public void onClick(View view) {
        // Toggles the value: 0 becomes 1 and 1 becomes 0, so two clicks return to the starting
        // state.
        orientationState = orientationState == 0 ? 1 : 0;
        fragment.setOrientation(orientationState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu selection counts as handled, not only the home
        // arrow.
        return true;
    }
}
