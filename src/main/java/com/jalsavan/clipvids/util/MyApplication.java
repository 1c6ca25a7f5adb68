/*
 * Application object that holds process-wide state: a static reference to itself, the notification
 * manager and channel id, the subcategory database helper and an in-memory list of seen video ids.
 * onCreate sets these up in this order: instance, notification channel, opened database, ads SDK,
 * then the empty seen list.
 */
package com.jalsavan.clipvids.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalsavan.clipvids.R;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {

    /**
     * Null until onCreate runs; getInstance returns this field.
     */
    static MyApplication instance;
    public ArrayList<String> seenVideoIds;
    SubcategoryDbHelper dbHelper;

    public static NotificationManager notificationManager;
    public static String channelId;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Ids are stored as strings and kept unique, so adding 5 twice keeps a single "5". The list
     * lives only in memory, so it starts empty in each new process.
     */
    public void addSeenVideo(int id) {
        String stringID = id + "";
        if (!seenVideoIds.contains(stringID)) {
            seenVideoIds.add(stringID);
        }
        Log.e("SEEN_VIDEO_IDS", TextUtils.join(",", seenVideoIds));
    }

    public SubcategoryDbHelper getDbHelper() {
        // The helper is created lazily, once. openDatabase runs on every call but opens the
        // connection only the first time.
        if (this.dbHelper == null) {
            this.dbHelper = new SubcategoryDbHelper(this);
        }
        this.dbHelper.openDatabase();
        return this.dbHelper;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSeenVideoIds() {
        return TextUtils.join(",", seenVideoIds);
    }

    public void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        channelId = getString(R.string.default_notification_channel_id);
        // The manager and channel id are set on every version; the channel itself is created only
        // from API 26, where notifications need one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel human readable title";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        instance = this;
        createNotificationChannel();
        getDbHelper();
        // Initialize the Google Mobile Ads SDK.
        try {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created last, so addSeenVideo and getSeenVideoIds work only after onCreate has finished.
        seenVideoIds = new ArrayList<>();

    }
}
