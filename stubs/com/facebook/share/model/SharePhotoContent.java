// Stand-in for the Facebook SDK: SharePhotoContent, the photos to share in one post.
// Plain stand-in: nothing here posts it, so the Builder keeps nothing.
package com.facebook.share.model;

public class SharePhotoContent {
    public static class Builder {
        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
