// Stand-in for the Facebook SDK: FacebookException, the error handed to FacebookCallback.onError.
// Plain stand-in: an ordinary unchecked exception.
package com.facebook;

public class FacebookException extends RuntimeException {
}
