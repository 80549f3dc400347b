// Stand-in for the Google Mobile Ads SDK: InterstitialAdLoadCallback, told how an interstitial load ended.
// Plain stand-in: both methods are empty; callers override them.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
