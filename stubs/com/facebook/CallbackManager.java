// Stand-in for the Facebook SDK: CallbackManager, which routes results back to registered callbacks.
// Plain stand-in: no results ever arrive, so it has nothing to route.
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
