// Stand-in for the AppBrain SDK: RemoteSettings, the values set remotely for the app.
// Plain stand-in: there are no remote settings here, so every lookup answers its default.
package com.appbrain;

public class RemoteSettings {
    public String get(String key, String defaultValue) {
        return defaultValue;
    }
}
