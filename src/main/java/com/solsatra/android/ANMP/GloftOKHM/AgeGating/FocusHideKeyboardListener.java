/*
 * Closes the soft keyboard when the age field loses focus, reaching the input method service
 * through the dialog's activity.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FocusHideKeyboardListener implements View.OnFocusChangeListener 
{
	final AgeGatingDialog dialog;
	
	FocusHideKeyboardListener(AgeGatingDialog dialog) 
	{	
		this.dialog = dialog;
	}
	
	public final void onFocusChange(View view, boolean hasFocus) 
	{
    	//  hide keyboard
        if (hasFocus == false) 
        {
            // Only a loss of focus reaches here; gaining focus leaves the keyboard alone, and the
            // view's window token tells the input method which window to close it for.
            InputMethodManager imm = (InputMethodManager) dialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
	}
}
