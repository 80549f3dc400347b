// Stand-in for the AppBrain SDK: AppBrain, the entry point of the ad service and its remote settings.
// Plain stand-in: init does nothing, and the settings hold no remote values.
package com.appbrain;

import android.content.Context;

public class AppBrain {
    private static final RemoteSettings SETTINGS = new RemoteSettings();

    public static void init(Context context) {
    }

    public static RemoteSettings getSettings() {
        return SETTINGS;
    }
}
