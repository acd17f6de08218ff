package com.raltaza.belediyem.classmanager;

import com.raltaza.belediyem.R;

/**
 * Maps a slider position to its view id, in the order given by the array.
 */
public class ontouchContolBelediyem {
	private int[] buttonName ={R.id.baskanSlider,R.id.newsSlider,R.id.projeSlider,R.id.hizmetlerSlider,R.id.onlineServisSlider,R.id.rehberSlider,R.id.acilSlider};
    private int returnButtonId;



       /**
        * Index 0 to 6 selects an id, so 2 gives R.id.projeSlider. Any other index returns the
        * previous result, or 0 on the first call.
        */
       public int enableTrueButton(int buttonId)
        {
            for (int i=0;i<buttonName.length;i++)
            {
            	if (buttonId==i) {
					returnButtonId=buttonName[i];
				}
            }
            return returnButtonId;
        }

}
