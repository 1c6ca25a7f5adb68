// Stand-in for the Mobile Ads AdListener: onAdFailedToLoad, onAdClosed, onAdLoaded; all do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }
}
