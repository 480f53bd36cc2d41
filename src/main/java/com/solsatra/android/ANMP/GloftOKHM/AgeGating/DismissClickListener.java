/*
 * Serves as the OK handler of the invalid-input alert; its empty body means pressing OK only
 * closes that alert.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener 
{
	final AgeGatingDialog dialog;
	
	DismissClickListener(AgeGatingDialog dialog) 
	{	
		this.dialog = dialog;
	}
	
	public final void onClick(DialogInterface dialog, int id) 
	{
        //  dismiss
	}
}
