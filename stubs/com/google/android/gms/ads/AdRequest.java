// Stand-in for the Mobile Ads AdRequest: carries nothing; build() makes one; ERROR_CODE_NO_FILL is what every load reports.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
