/*
 * Reacts to the seek-bar dialog's checkbox. Checking hides the seek bar and its label and reports
 * -1 to the preference's change listener. Unchecking shows them again and reports 4. It reaches
 * the preference's private views through static accessors, so it only works after the dialog view
 * has been created.
 */
package com.jaltelio.QDReader.ui.preference;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SeekBarCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{
	SeekBarCheckedListener(SeekBarPreference seekbarpreference)
    {
        preference = seekbarpreference;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
    	if(flag)
    	{
    		SeekBarPreference.getSeekBar(preference).setVisibility(LinearLayout.GONE);
        	SeekBarPreference.getSplashText(preference).setVisibility(TextView.GONE);
        	
        	SeekBarPreference.notifyListener(preference, Integer.valueOf(-1));
    	}
    	else{
    		SeekBarPreference.getSeekBar(preference).setVisibility(LinearLayout.VISIBLE);
        	SeekBarPreference.getSplashText(preference).setVisibility(TextView.VISIBLE);
        	SeekBarPreference.notifyListener(preference, Integer.valueOf(4));
    	}
    }

    final SeekBarPreference preference;
}
