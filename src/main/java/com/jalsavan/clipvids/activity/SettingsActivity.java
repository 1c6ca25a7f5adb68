/*
 * A settings screen with one switch bound to the notification subscription preference. The switch
 * starts from the stored value, and each toggle is written back through PrefsUtils.
 */
package com.jalsavan.clipvids.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.util.PrefsUtils;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_settings);

        Switch notificationSwitch = findViewById(R.id.switch_notification);
        // The checked state is set before the listener is attached, so this initial value is not
        // written back to the preference.
        notificationSwitch.setChecked(PrefsUtils.isNotificationSubscribed(this));
        notificationSwitch.setOnCheckedChangeListener((button, checked) ->
                PrefsUtils.setNotificationSubscribed(this, checked));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so the event is always treated as handled.
        return true;
    }
}
