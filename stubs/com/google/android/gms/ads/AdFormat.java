// Stand-in for Google Mobile Ads (play-services-ads 19.x is not served): ad formats.
package com.google.android.gms.ads;

public enum AdFormat { BANNER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN_AD }
