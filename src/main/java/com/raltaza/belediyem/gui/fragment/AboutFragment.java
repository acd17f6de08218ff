/*
 * Shows the about screen, where tapping the kurumsalIkol image opens a web page in the browser,
 * and sets this fragment's transition animation from a flag on the ArguementManager singleton.
 */
package com.raltaza.belediyem.gui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.raltaza.belediyem.R;
import com.raltaza.belediyem.classmanager.ArguementManager;

public class AboutFragment extends Fragment {

	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_layout, container, false);
        
        ImageView ikolImage = (ImageView) view.findViewById(R.id.kurumsalIkol);
        ikolImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-site.example"));
        		getActivity().startActivity(browserIntent);	
				
			}
		});
        return view;
    }
    
    
    @Override
	public Animation onCreateAnimation(int transit, boolean enter,
			int nextAnim) {

		ArguementManager am = ArguementManager.getInstance();
		// When sDisableFragmentAnimations is false, a bare Animation with zero duration is
		// returned, so the transition finishes at once with no visible change; when true the
		// default animation applies.
		if (!am.sDisableFragmentAnimations) {
			Animation animation = new Animation() {
			};
			animation.setDuration(0);
			return animation;
		}

		return super.onCreateAnimation(transit, enter, nextAnim);

	}
}
