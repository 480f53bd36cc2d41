/*
 * When the terms link is tapped, opens the conditions-of-use page in the in-game browser with the
 * dialog's language code as the lang parameter.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.graphics.Typeface;
import android.view.View;

import com.solsatra.android.ANMP.GloftOKHM.InGameBrowser;

final class TermsLinkListener implements View.OnClickListener 
{
	final AgeGatingDialog dialog;
	
	TermsLinkListener(AgeGatingDialog dialog) 
	{	
		this.dialog = dialog;
	}
	
	public final void onClick(View v) 
	{
		// The link stays bold after its first tap for as long as this view exists.
		dialog.termsLink.setTypeface(dialog.termsLink.getTypeface(), Typeface.BOLD);
		String sUrl = "http://www.publisher.example/conditions-of-use/?lang=" + dialog.getLanguageCode();
        InGameBrowser.showInGameBrowserWithUrl(sUrl);
	}
}
