package com.facebook.android;

/**
 * Stand-in for the old Facebook Android SDK's DialogError (com.facebook.android): a failure of a
 * Facebook dialog, given to Facebook.DialogListener.onError.
 */
public class DialogError extends Exception {
}
