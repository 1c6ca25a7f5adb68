// Stand-in for the Mobile Ads AdListener: onAdFailedToLoad, f (closed), j (loaded); all do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void f() {
    }

    public void j() {
    }
}
