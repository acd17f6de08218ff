/*
 * Builds ten VideoViews in a loop, each 450x300 px and pointing at the same stream URL with its
 * own MediaController. Each one is added to the layout and told to start playing as soon as it is
 * added.
 */
package com.raltaza.belediyem;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class ViedoViewTest extends Activity {
	
	private static final String path = "http://proxy-34.dailymotion.com/video/211/183/50381112_mp4_h264_aac.mp4?auth=YOUR_AUTH_TOKEN";
	private VideoView video;
    private MediaController ctlr;
    LinearLayout layout;
    
    Uri uri;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        layout = (LinearLayout)findViewById(R.id.layout);

        // Creates and sets the MediaController instance to the VideoView


		for(int i=0; i<10;i++){
			uri = Uri.parse(path);
			
			video = new VideoView(getApplicationContext());
			// Fixed pixel size, not scaled for screen density.
			video.setLayoutParams(new ViewGroup.LayoutParams(450,300));
			video.setVideoURI(uri);
			// The controller is built with the activity context, while the VideoView uses the
			// application context.
			ctlr = new MediaController(this);
			ctlr.setMediaPlayer(video);
			video.setMediaController(ctlr);
	        video.requestFocus();
	        Log.e("Strin", path);
			layout.addView(video);
			// start is called right after setVideoURI; playback begins once the stream has been
			// prepared.
			video.start();
		}

        

    }

}
