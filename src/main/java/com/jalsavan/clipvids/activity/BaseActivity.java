package com.jalsavan.clipvids.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsavan.clipvids.R;
import com.jalsavan.clipvids.util.InterstitialAdManager;
import com.jalsavan.clipvids.util.ProgressHud;
import com.jalsavan.clipvids.util.RewardedAdManager;

import app.video.core.api.ApiClient;
import app.video.core.api.ApiProvider;

/**
 * Shared base that creates the ad managers and API client in onCreate. It reports pause, resume
 * and destroy to RewardedAdManager.rewardedAd.
 */
public class BaseActivity extends AppCompatActivity {

    public RewardedAdManager lifecycleTracker;
    public InterstitialAdManager sessionHelper;
    ApiClient apiClient;

    /**
     * Accepts null or a HUD that is not showing, and swallows exceptions from dismiss.
     */
    public void dismissProgress(ProgressHud pd) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if showing fails. Callers pass the result straight to dismissProgress, which
     * accepts null.
     */
    public ProgressHud showProgress() {
        try {
            return ProgressHud.showProgress(this, getString(R.string.please_wait),
                    true, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleTracker = new RewardedAdManager(this);
        apiClient = ApiProvider.getApiClient(this);
        sessionHelper = new InterstitialAdManager(this);
    }


    @Override
    protected void onDestroy() {
        // lifecycleTracker is only a guard here. The call goes to the static rewardedAd and
        // is skipped if onCreate never set the field.
        if (lifecycleTracker != null) {
            RewardedAdManager.rewardedAd.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Reported before super.onPause, and resume is likewise reported before super.onResume.
        if (lifecycleTracker != null) {
            RewardedAdManager.rewardedAd.pause(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (lifecycleTracker != null) {
            RewardedAdManager.rewardedAd.resume(this);
        }
        super.onResume();
    }
}
