// Stand-in for the Google Mobile Ads SDK: AdRequest, the description of an ad to fetch.
// Plain stand-in: it carries no options.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
