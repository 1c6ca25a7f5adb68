/*
 * Keeps one full-screen ad loaded and shows it on every eighth counted click. The constructor
 * creates and loads the ad. Once the user closes a shown ad, the listener replaces it with a new
 * ad object and starts loading that one, so a later showAd has something to display.
 */
package com.jalsavan.clipvids.util;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jalsavan.clipvids.R;

public class InterstitialAdManager {

    public InterstitialAd interstitialAd;
    private Context context;

    public InterstitialAdManager(Context context) {
        this.context = context;
        interstitialAd = createAd();
        loadAd();
    }

    private void loadAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private InterstitialAd createAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.context.getString(R.string.id_ad_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // The closed ad is swapped for a newly created one before loading starts, so the
                // field never points at the used ad afterwards.
                InterstitialAdManager.this.interstitialAd = InterstitialAdManager.this.createAd();
                InterstitialAdManager.this.loadAd();
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    /**
     * Shows nothing unless the ad is non-null and isLoaded() is true; exceptions are only printed.
     */
    public void showAd() {
        try {
            if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is kept in preferences under CLICK_COUNT, so it survives restarts. A stored 7
     * becomes 8, matches, resets to 0 and tries to show. If the ad has not loaded yet, the reset
     * still happens and that turn is skipped.
     */
    public void countClickAndMaybeShow() {
        int clickCount = PrefsUtils.getInt2(this.context, "CLICK_COUNT");
        PrefsUtils.saveInt(this.context, "CLICK_COUNT", clickCount + 1);
        if (PrefsUtils.getInt2(this.context, "CLICK_COUNT") == 8) {
            PrefsUtils.saveInt(this.context, "CLICK_COUNT", 0);
            showAd();
        }
    }

}
