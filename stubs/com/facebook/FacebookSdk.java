// Stand-in for the Facebook SDK: FacebookSdk, the entry point of the sign-in and sharing service.
// Plain stand-in: initialization does nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
