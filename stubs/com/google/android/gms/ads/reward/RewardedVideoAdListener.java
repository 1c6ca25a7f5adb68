// Stand-in for the Mobile Ads RewardedVideoAdListener, under the names the app overrides.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void O();

    void J0();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void N0();

    void onRewarded(RewardItem rewardItem);

    void M();

    void I0();

    void K0();
}
