// Stand-in for the Google Mobile Ads SDK: OnInitializationCompleteListener, called when initialization completes.
// Plain stand-in: the interface the callers implement.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
