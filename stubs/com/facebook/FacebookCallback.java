// Stand-in for the Facebook SDK: FacebookCallback, told how an operation such as a share ended.
// Plain stand-in: the interface the callers implement.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
