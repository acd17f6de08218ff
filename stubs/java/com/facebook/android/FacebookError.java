package com.facebook.android;

/**
 * Stand-in for the old Facebook Android SDK's FacebookError (com.facebook.android): an error
 * answered by Facebook, given to Facebook.DialogListener.onFacebookError.
 */
public class FacebookError extends Exception {
}
