/*
 * Shows a splash image and plays a fade-out animation loaded from resources on it. When the
 * animation ends, MeramMainActivity is started and the image's background is removed, hidden and
 * its animation cleared.
 */
package com.raltaza.belediyem;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashScreenActivity extends Activity{
	

	   private Animation  alpha_slider_out;
	   
	   private View view;
	
	
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.splash_screen_layout);
			
			ImageView splah_Img=(ImageView)findViewById(R.id.splash_Img);
			
			splashScreen(splah_Img);
		
		}
		
		public void splashScreen(View view){
			
		  // Loaded from the alpha_slider_out animation resource using the application context.
		  alpha_slider_out =  AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.alpha_slider_out);
		   		
		  
		  view.startAnimation(alpha_slider_out);
			
		  
		  alpha_slider_out.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@SuppressLint("NewApi")
				@Override
				public void onAnimationEnd(Animation animation) {
					
					Intent intent=new Intent(getApplicationContext(), MeramMainActivity.class);
						
					// No transition animation is played, so the splash fade is the only visible
					// transition.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					// If MeramMainActivity is already in the task, the activities above it are
					// cleared rather than a new copy being stacked on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
					startActivity(intent);
				
				// Removing the background, hiding the view and clearing its animation keeps the
				// faded image from reappearing after the animation finishes.
				view.setBackgroundDrawable(null);
				view.setBackgroundResource(0);
				view.setVisibility(View.INVISIBLE);
				view.clearAnimation();
					
				}
			});
			
		}
			
}
