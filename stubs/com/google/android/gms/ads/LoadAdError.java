// Stand-in for the Google Mobile Ads SDK: LoadAdError, the error handed when an ad fails to load.
// Plain stand-in: it carries nothing; no caller reads its contents.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
