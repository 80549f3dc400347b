// Stand-in for the Google Mobile Ads SDK: AdError, the error handed to ad callbacks.
// Plain stand-in: it carries nothing; no caller reads its contents.
package com.google.android.gms.ads;

public class AdError {
}
