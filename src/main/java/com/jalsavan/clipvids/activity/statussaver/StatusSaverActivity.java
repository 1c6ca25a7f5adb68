/*
 * Hosts the main status saver screen: a toolbar and a tab strip over a pager of two
 * StatusMediaFragment pages, photos then videos. onCreate builds the views and tabs. onResume
 * checks storage access again each time the screen returns. With both permissions held it runs an
 * AppUpdater setup; otherwise it sends the user to PermissionActivity and closes.
 */
package com.jalsavan.clipvids.activity.statussaver;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.activity.BaseActivity;

import app.home.ui.StatusMediaFragment;

import com.github.javiersantos.appupdater.AppUpdater;
import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

import java.util.ArrayList;
import java.util.List;

public class StatusSaverActivity extends BaseActivity {

    TabPagerAdapter pagerAdapter;
    private RelativeLayout mainLayout;
    private CoordinatorLayout coordinatorLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the title and the up arrow, so the toolbar shows neither the app name nor back
        // navigation.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void initViews() {
        mainLayout = findViewById(R.id.rl_main);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        // Linked before any adapter is set; the tabs fill in when setupViewPager attaches
        // pagerAdapter, and each tab takes its label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager() {

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Add order sets tab order, so index 0 is photos and index 1 is videos; the two fragment
        // instances differ only in the "PHOTO" or "VIDEO" argument.
        pagerAdapter.addFragment(StatusMediaFragment.newInstance("PHOTO"), getResources().getString(R.string.photos));
        pagerAdapter.addFragment(StatusMediaFragment.newInstance("VIDEO"), getResources().getString(R.string.videos));
        viewPager.setAdapter(pagerAdapter);

        // Starts explicitly on the photos tab.
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statussaver);
        setupToolbar();
        initViews();
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        setupViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so if access is revoked in system settings while the user is
        // away, the next return sends them back to the permission screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The AppUpdater calls run inside a try block, so any exception they throw is only
            // logged and the screen stays open.
            try {
                AppUpdater ur = new AppUpdater(this);
                ur.D(UpdateFrom.GOOGLE_PLAY);
                ur.C(Display.DIALOG);
                ur.E(true);
                ur.B(false);
                ur.z(null);
                ur.E(false);
                ur.A(null);
                ur.F();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(this, PermissionActivity.class));
            // finish() removes this screen; PermissionActivity opens a new one once access is
            // granted.
            finish();
        }
    }

    /**
     * Holds two parallel lists indexed together: addFragment appends to both, so position n always
     * pairs the nth fragment with the nth title.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
