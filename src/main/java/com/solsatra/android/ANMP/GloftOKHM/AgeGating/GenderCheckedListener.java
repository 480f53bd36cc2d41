/*
 * Maps the selected radio button in the gender group to the dialog's gender code: male to 1,
 * female to -1.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.widget.RadioGroup;

import com.solsatra.android.ANMP.GloftOKHM.R;

final class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener 
{
	final AgeGatingDialog dialog;
	
	GenderCheckedListener(AgeGatingDialog dialog) 
	{	
		this.dialog = dialog;
	}
	
	/**
	 * Any other id, such as -1 when the group is cleared, leaves the previous gender unchanged.
	 */
	public final void onCheckedChanged(RadioGroup group, int checkedId) 
	{
        // checkedId is the id of the selected RadioButton
    	if  (checkedId == R.id.maleBtn)
    	{
    		dialog.gender = dialog.GENDER_MALE;
    	}
    	else if (checkedId == R.id.femaleBtn)
    	{
    		dialog.gender = dialog.GENDER_FEMALE;
    	}
	}
}
