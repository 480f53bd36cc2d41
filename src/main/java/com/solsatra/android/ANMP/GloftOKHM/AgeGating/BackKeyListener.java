package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.SUtils;

final class BackKeyListener implements DialogInterface.OnKeyListener 
{
	final AgeGatingDialog dialog;
	
	BackKeyListener(AgeGatingDialog dialog) 
	{	
		this.dialog = dialog;
	}
	
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{	
    	//  handle back key
    	boolean BackKeyEvent = false;
    	// Consuming back shows a toast on key down only and keeps the non-cancelable dialog open.
    	if (keyCode == KeyEvent.KEYCODE_BACK) 
    	{
    		if (event.getAction() == KeyEvent.ACTION_DOWN)
    			SUtils.showCantGoBackPopup(0);
    		BackKeyEvent = true;
    	}
        // Returning false for other keys lets the dialog handle them normally.
        return BackKeyEvent;
	}
}
