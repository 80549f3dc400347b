package com.syveno.v2.quiz;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback that holds the interstitial once it arrives and tracks the request age.
 */
public class PendingAdRequest extends InterstitialAdLoadCallback {

	public InterstitialAd ad = null;
	private final long AD_REQUEST_TIMEOUT = 5000;
	/**
	 * The request starts when it is built. Built at t=10000, isTimeouted() is true from t=15001.
	 */
	private long requestTime = System.currentTimeMillis();

	@Override
	public void onAdLoaded(InterstitialAd interstitialAd) {
		super.onAdLoaded(interstitialAd);
		ad = interstitialAd;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		super.onAdFailedToLoad(loadAdError);
	}

	public boolean isTimeouted() {
		return System.currentTimeMillis() - requestTime > AD_REQUEST_TIMEOUT;
	}

	// drops the loaded ad and backdates the request time so it counts as timed out
	public void reset() {
		ad = null;
		requestTime = Math.min(System.currentTimeMillis(),
				System.currentTimeMillis() - AD_REQUEST_TIMEOUT);
	}
}
