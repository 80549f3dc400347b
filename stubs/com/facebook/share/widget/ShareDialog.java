// Stand-in for the Facebook SDK: ShareDialog, which hands content to the Facebook app to post.
// Plain stand-in: no Facebook app is installed here, so canShow answers false and show
// hands nothing anywhere.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public ShareDialog(Activity activity) {
    }

    /** No share ever runs here, so the callback is never called. */
    public void registerCallback(CallbackManager callbackManager,
            FacebookCallback<Sharer.Result> callback) {
    }

    /** No Facebook app is installed here, so no content can be shown. */
    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public static void show(Activity activity, SharePhotoContent content) {
        // No Facebook app to hand the content to; nothing is done.
    }
}
