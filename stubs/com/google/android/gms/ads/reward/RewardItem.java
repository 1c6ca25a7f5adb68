// Stand-in for the Mobile Ads RewardItem: never handed out, since no rewarded ad ever fills.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
