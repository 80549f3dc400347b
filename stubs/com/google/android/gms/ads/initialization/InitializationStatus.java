// Stand-in for the Google Mobile Ads SDK: InitializationStatus, handed over when initialization completes.
// Plain stand-in: it carries nothing; no caller reads its contents.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
