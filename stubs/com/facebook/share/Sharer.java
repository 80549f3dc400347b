// Stand-in for the Facebook SDK: Sharer, whose Result is handed over when a share succeeds.
// Plain stand-in: Result carries nothing; no caller reads its contents.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
