package com.syveno.v2.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared helpers of the screens: fonts, ads, result texts, raw text, screenshots and bitmaps.
 */
public class Helpers {

	private static final String INTERSTITIAL_AD_UNIT_ID = "interstitial";

	/** Set by MainActivity: true on ldpi and mdpi screens. */
	public static boolean isLowDpi = false;

	/** The one interstitial request in flight, or holding its loaded ad until it is shown. */
	private static PendingAdRequest pendingAdRequest = null;

	/**
	 * Gives each listed view that is a TextView the typeface of the font asset.
	 */
	public static void setFont(Activity activity, int[] ids, String fontAsset) {
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), fontAsset);
		for (int id : ids) {
			View view = activity.findViewById(id);
			if (view instanceof TextView)
				((TextView) view).setTypeface(typeface);
		}
	}

	/**
	 * Makes the listed texts a quarter smaller on low-dpi screens, and leaves them otherwise.
	 */
	public static void fixFontSize(Activity activity, int[] ids) {
		if (!isLowDpi)
			return;
		for (int id : ids) {
			View view = activity.findViewById(id);
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * 0.75f);
			}
		}
	}

	/**
	 * Loads a banner into the AdView of the layout and returns it.
	 */
	public static AdView InitAds(Activity activity, int adViewId) {
		AdView adView = (AdView) activity.findViewById(adViewId);
		adView.loadAd(new AdRequest.Builder().build());
		return adView;
	}

	/**
	 * Returns the loaded interstitial, or null after starting a load when none is in flight (or
	 * the one in flight has timed out).
	 */
	public static InterstitialAd getInterstitialAd(Activity activity) {
		if (pendingAdRequest != null && pendingAdRequest.ad != null)
			return pendingAdRequest.ad;
		if (pendingAdRequest == null || pendingAdRequest.isTimeouted()) {
			pendingAdRequest = new PendingAdRequest();
			InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(), pendingAdRequest);
		}
		return null;
	}

	/**
	 * Shows the interstitial and runs onDone once it is closed or fails to show. The ad is used
	 * up, so the next getInterstitialAd loads another. Returns true when the ad was shown and
	 * onDone will run from its callback.
	 */
	public static boolean maybeShowInterstitial(Activity activity, InterstitialAd ad, final Runnable onDone) {
		ad.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				onDone.run();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				onDone.run();
			}
		});
		pendingAdRequest.reset();
		ad.show(activity);
		return true;
	}

	/**
	 * The verbal result of a 0..100 score.
	 */
	public static int getResultText(int score) {
		if (score < 30)
			return R.string.result_low;
		if (score < 50)
			return R.string.result_weak;
		if (score < 70)
			return R.string.result_good;
		if (score < 85)
			return R.string.result_very_good;
		return R.string.result_perfect;
	}

	/**
	 * The text of a raw resource, or null when it cannot be read.
	 */
	public static String readRawTextFile(Context context, int rawId) {
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1)
				out.write(buffer, 0, count);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * A bitmap of the view as it is drawn now.
	 */
	public static Bitmap screenShot(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Releases the background drawables of a view tree and empties its groups, so a destroyed
	 * screen keeps no bitmaps alive.
	 */
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				unbindDrawables(group.getChildAt(i));
			group.removeAllViews();
		}
	}

	/**
	 * Decoding options whose sample size gives the drawable no less than targetHeight pixels.
	 */
	public static BitmapFactory.Options getOptimalBitmapOptions(Resources res, int resId, int targetHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		int sampleSize = 1;
		while (targetHeight > 0 && options.outHeight / (sampleSize * 2) >= targetHeight)
			sampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return options;
	}
}
