// Stand-in for the Facebook SDK: SharePhoto, a picture with a caption to share.
// Plain stand-in: nothing here posts it, so the Builder keeps nothing.
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    public static class Builder {
        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setCaption(String caption) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
