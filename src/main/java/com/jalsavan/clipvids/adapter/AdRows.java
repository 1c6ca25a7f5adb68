package com.jalsavan.clipvids.adapter;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Banner rows mixed into an adapter's items: a BANNER marker entry after every EVERY items, shown
 * as a full-row AdView (view type 1) that hides when no ad fills it. Keeping the marker in the
 * items keeps every position an index into them.
 */
final class AdRows {
    static final Object BANNER = new Object();
    static final int EVERY = 6;

    /**
     * Appends newItems to items, putting a marker before every item that follows EVERY others.
     */
    static void addWithAds(ArrayList<Object> items, ArrayList<Object> newItems) {
        for (Object item : newItems) {
            if (items.size() % (EVERY + 1) == EVERY)
                items.add(BANNER);
            items.add(item);
        }
    }

    static ItemHolder banner(Context context) {
        AdView adView = new AdView(context);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        return new ItemHolder(adView);
    }
}
