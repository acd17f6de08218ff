/*
 * Posts to the user's Facebook wall through the Facebook SDK feed dialog. Each sendToFacebook
 * overload loads the stored access token and expiry from the activity's preferences into the
 * shared Facebook object, starts authorizeFacebook when that session is not valid, builds a Bundle
 * of feed fields and opens the dialog with a PostDialogListener. The overloads differ only in how
 * the link, picture, caption and text are filled. authorizeFacebook saves a new token under the
 * same preference keys, so later calls reuse it. doAuthorizeCallback passes an activity result
 * back to the same Facebook object.
 */
package com.raltaza.belediyem.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.IOException;

public class FacebookHandler {
	/**
	 * One Facebook object per handler holds the session that all three overloads,
	 * authorizeFacebook and doAuthorizeCallback work on.
	 */
	Facebook facebook = new Facebook(API_KEY);
	/**
	 * activity, context and mPrefs are overwritten by each sendToFacebook call, and the listeners
	 * read them later, so they use whatever the most recent call set.
	 */
	private Activity activity;
	private Context context;
	private SharedPreferences mPrefs;
	private static String API_KEY = "YOUR_FACEBOOK_APP_ID";
	private static String FACEBOOK_DEFAULT_IMAGE_PATH = "http://a5.mzstatic.com/us/r1000/113/Purple/v4/82/8f/9a/828f9ad0-b0a6-6ba3-9d91-202ce06a5f50/ejgmFm7thVpDZuM1srcQb0-temp-upload.mjewwhqo.175x175-75.jpg";
	/**
	 * Limits how many authorization attempts onFacebookError may chain.
	 */
	private int count;
	private String facebookAccessToken;
	private long expires;	

	public void  sendToFacebook(Context context, Activity activity, String title, String latitude, String longitude, String message, String imageName) {
		this.context = context;
		this.activity = activity;
		mPrefs = activity.getPreferences(Context.MODE_PRIVATE);
		// count is reset to 3 on every call, so the count>0 check below always passes here; a
		// login that keeps failing is tried three times in all.
		count = 3 ;
		// These keys match the ones onComplete writes; the null and 0 defaults mean nothing is
		// stored, and then the setters below are skipped.
		facebookAccessToken = mPrefs.getString("fb_access_token", null);
	    expires = mPrefs.getLong("fb_access_expires", 0);

	    if(facebookAccessToken != null){
	      facebook.setAccessToken(facebookAccessToken);
	    }

	    if(expires != 0){
	      facebook.setAccessExpires(expires);
	    }

	    // The feed dialog below is opened whether or not this authorization starts.
	    if(!facebook.isSessionValid() && count>0 ) {
	      authorizeFacebook();
	    }
	    
	    // Fall back to the default image when the asset is not bundled
	    String picture = "";
		try {
			// Opening the asset only tests that imageName names a bundled file. The picture link
			// then uses that name under the image server path.
			context.getAssets().open(imageName);
			picture = imageName;
		} catch (IOException e) {
			e.printStackTrace();			
			picture = "default_png.jpg";		
		}       
	    
	    Bundle params = new Bundle();
	    // latitude and longitude become the comma-separated q pair, e.g. "1" and "2" give q=1,2.
	    params.putString("link", "https://maps.google.com/maps?q="+latitude+","+longitude);
	    params.putString("caption", "www.city.example");
	    // The picture URL is the image server path plus the chosen name, e.g. imageName "a.jpg"
	    // gives .../sehir_images/a.jpg, or default_png.jpg when the asset is missing.
	    params.putString("picture", "http://services.example/sehir_images/"+picture);
	    params.putString("description", message);
	    params.putString("name",title );
	    System.out.println("FACEBOOK DIALOG");
	    facebook.dialog(context, "feed", params, new PostDialogListener());  
	}
	
	/**
	 * This overload uses a fixed link, the default picture and a fixed description; message is
	 * used only as the post's name.
	 */
	public void sendToFacebook(Context context, Activity activity, String message) {
		this.context = context;
		this.activity = activity;
		mPrefs = activity.getPreferences(Context.MODE_PRIVATE);
		count = 3 ;
		facebookAccessToken = mPrefs.getString("fb_access_token", null);
	    expires = mPrefs.getLong("fb_access_expires", 0);
	
	    if(facebookAccessToken != null){
	      facebook.setAccessToken(facebookAccessToken);
	    }
	
	    if(expires != 0){
	      facebook.setAccessExpires(expires);
	    }
	
	    if(!facebook.isSessionValid() && count>0 ) {
	      authorizeFacebook();
	    }
	    
	    Bundle params = new Bundle();
	    params.putString("link", "http://city.example/");
	    params.putString("picture", FACEBOOK_DEFAULT_IMAGE_PATH);
	    params.putString("description", "\u00d6rnek \u015eehir Rehberi Uygulamas\u0130");
	    params.putString("name",message );
	    System.out.println("FACEBOOK DIALOG");
	    facebook.dialog(context, "feed", params, new PostDialogListener());  
	}
	
	
	
	/**
	 * Caller-supplied link and picture url go into the feed as given, without any check.
	 */
	public void sendToFacebook(Context context, Activity activity, String title, 
			String link, String message, String url) {
		this.context = context;
		this.activity = activity;
		mPrefs = activity.getPreferences(Context.MODE_PRIVATE);
		count = 3 ;
		facebookAccessToken = mPrefs.getString("fb_access_token", null);
	    expires = mPrefs.getLong("fb_access_expires", 0);
	
	    if(facebookAccessToken != null){
	      facebook.setAccessToken(facebookAccessToken);
	    }
	
	    if(expires != 0){
	      facebook.setAccessExpires(expires);
	    }
	
	    if(!facebook.isSessionValid() && count>0 ) {
	      authorizeFacebook();
	    }

	    Bundle params = new Bundle();
	    params.putString("link", link);
	    params.putString("caption", "Ornek Uygulamasi");
	    params.putString("picture", url);
	    params.putString("description", message);
	    params.putString("name", title);
	    System.out.println("FACEBOOK DIALOG");
	    facebook.dialog(context, "feed", params, new PostDialogListener());  
	}
	
	public void authorizeFacebook(){
	    // Each attempt lowers count. onFacebookError starts another attempt straight away while
	    // count is above zero.
	    count--;
	    // onError and onCancel do nothing, so only onFacebookError leads to another attempt.
	    facebook.authorize(activity, new String[] {"publish_stream", "user_hometown"}, new Facebook.DialogListener() {

	      @Override
	      public void onFacebookError(FacebookError e) {
	        if(count>0)
	          authorizeFacebook();
	      }

	      @Override
	      public void onError(DialogError e) {      
	      }

	      @Override
	      public void onComplete(Bundle values) {
	        // Saving token and expiry under the keys read by sendToFacebook lets later calls
	        // restore a valid session without authorizing again; commit writes synchronously.
	        SharedPreferences.Editor editor = mPrefs.edit();
	        editor.putString("fb_access_token", facebook.getAccessToken());           
	        editor.putLong("fb_access_expires", facebook.getAccessExpires());                  
	        editor.commit();
	      }

	      @Override
	      public void onCancel() {          
	      }
	    });
	}
	
	/**
	 * Hands the request code, result code and data from the activity's result to the Facebook
	 * object so it can finish a pending authorization.
	 */
	public void doAuthorizeCallback(int requestCode, int resultCode, Intent data){
	    this.facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Shared base for dialog listeners: errors are only logged and a cancel is ignored; subclasses
	 * supply onComplete.
	 */
	public abstract class BaseDialogListener implements Facebook.DialogListener  {
		@Override
		public void onFacebookError(FacebookError e) {
			e.printStackTrace();
		}
		@Override
		public void onError(DialogError e) {
			e.printStackTrace();
		
		}
		@Override
		public void onCancel() {   
		}}

	public class PostDialogListener extends BaseDialogListener {
			@Override
			public void onComplete(Bundle values) {
				// A post_id in the result means the post went through; without it the user is told
				// nothing was posted. The toast uses the context field from the latest
				// sendToFacebook call.
				final String postId = values.getString("post_id");
				if (postId != null) {
					Toast.makeText(context, "Message posted on the wall.", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "No message posted on the wall.",Toast.LENGTH_LONG).show();
				}
			}
	}
}
