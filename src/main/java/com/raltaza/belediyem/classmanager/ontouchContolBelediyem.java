/*
 * Maps a button position to its slider view id using a fixed seven-entry array.
 */
package com.raltaza.belediyem.classmanager;

import com.raltaza.belediyem.R;

public class ontouchContolBelediyem {
	private int[] buttonIds ={R.id.baskanSlider,R.id.newsSlider,R.id.projeSlider,R.id.hizmetlerSlider,R.id.onlineServisSlider,R.id.rehberSlider,R.id.acilSlider};
    private int returnButtonId;



       /**
        * Index 2 gives R.id.projeSlider; an index outside 0 to 6 leaves the previous result, which
        * is 0 at first.
        */
       public int enableTrueButton(int buttonIndex)
        {
            for (int i=0;i<buttonIds.length;i++)
            {
            	if (buttonIndex==i) {
					returnButtonId=buttonIds[i];
				}
            }
            return returnButtonId;
        }

}
