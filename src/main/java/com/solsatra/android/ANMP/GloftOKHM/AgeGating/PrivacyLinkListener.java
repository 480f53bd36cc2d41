/*
 * When the privacy link is tapped, opens the privacy notice page in the in-game browser, with the
 * dialog's language code as the lang parameter.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.graphics.Typeface;
import android.view.View;

import com.solsatra.android.ANMP.GloftOKHM.InGameBrowser;

final class PrivacyLinkListener implements View.OnClickListener 
{
	final AgeGatingDialog dialog;
	
	PrivacyLinkListener(AgeGatingDialog dialog) 
	{	
		this.dialog = dialog;
	}
	
	public final void onClick(View v) 
	{
		// The link stays bold after its first tap for as long as this view exists.
		dialog.privacyLink.setTypeface(dialog.privacyLink.getTypeface(), Typeface.BOLD);
		String sUrl = "http://www.publisher.example/privacy-notice/?lang=" + dialog.getLanguageCode();
        InGameBrowser.showInGameBrowserWithUrl(sUrl);
	}
}
