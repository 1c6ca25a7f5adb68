/*
 * Keeps a rewarded video ad loaded and shows it on every fourth counted download click. The
 * constructor gets the ad instance from MobileAds, attaches a listener and requests a load. When
 * the user closes the ad, the listener fetches the instance again and loads the next ad. Only the
 * close callback acts; the other listener callbacks do nothing.
 */
package com.jalsavan.clipvids.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jalsavan.clipvids.R;

public class RewardedAdManager {

    /**
     * Static, so all managers share one ad: constructing a new manager replaces the ad that every
     * instance shows.
     */
    public static RewardedVideoAd rewardedAd;
    private Context context;

    public RewardedAdManager(Context context) {
        this.context = context;
        rewardedAd = createAd();
        loadAdIfNeeded();
    }

    // Creates and returns a RewardedVideoAd object.
    private RewardedVideoAd createAd() {
        RewardedVideoAd rewardedAd = MobileAds.getRewardedVideoAdInstance(this.context);
        rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void O() {
            }

            @Override
            public void J0() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void N0() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void M() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reassigns the shared field, then loads only if that ad is not already loaded.
                RewardedAdManager.rewardedAd = RewardedAdManager.this.createAd();
                RewardedAdManager.this.loadAdIfNeeded();
            }

            @Override
            public void K0() {
            }
        });
        return rewardedAd;
    }

    public void showAd() {
        try {
            if (this.rewardedAd != null && this.rewardedAd.isLoaded()) {
                this.rewardedAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the video ad unit only when isLoaded() is false, so a load is not repeated.
     */
    public void loadAdIfNeeded() {
        if (!this.rewardedAd.isLoaded()) {
            this.rewardedAd.loadAd(this.context.getString(R.string.id_ad_video), new AdRequest.Builder().build());
        }
    }

    /**
     * Counted under DOWNLOAD_STATUS_CLICK_COUNT in preferences: a stored 3 becomes 4, matches,
     * resets to 0 and tries to show. If the ad is not loaded yet, that round is skipped, but the
     * count still resets.
     */
    public void countClickAndMaybeShow() {
        int clickCount = PrefsUtils.getInt2(this.context, "DOWNLOAD_STATUS_CLICK_COUNT");
        PrefsUtils.saveInt(this.context, "DOWNLOAD_STATUS_CLICK_COUNT", clickCount + 1);
        if (PrefsUtils.getInt2(this.context, "DOWNLOAD_STATUS_CLICK_COUNT") == 4) {
            PrefsUtils.saveInt(this.context, "DOWNLOAD_STATUS_CLICK_COUNT", 0);
            showAd();
        }
    }
}
