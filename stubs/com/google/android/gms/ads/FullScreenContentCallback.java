// Stand-in for the Google Mobile Ads SDK: FullScreenContentCallback, told about a full-screen ad.
// Plain stand-in: every method is empty; callers override the ones they need.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
