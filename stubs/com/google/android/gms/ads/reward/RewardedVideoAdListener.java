// Stand-in for the Mobile Ads RewardedVideoAdListener. O, J0, N0, M and K0 stand for the loaded, opened,
// started, left-application and completed callbacks, in an order not established.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void O();

    void J0();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void N0();

    void onRewarded(RewardItem rewardItem);

    void M();

    void onRewardedVideoAdClosed();

    void K0();
}
