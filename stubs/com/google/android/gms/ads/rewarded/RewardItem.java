// Stand-in for Google Mobile Ads (play-services-ads 19.x is not served): a granted reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
