/*
 * Handles the submit button by checking the dialog's age text and selected gender, then either
 * showing an error alert or passing the accepted values on. The minimum age is 16 for device
 * countries in the listed set and 13 elsewhere. The GDPR flag from AgeGatingPlugin decides whether
 * an age under that minimum is rejected or only reported as 0.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.app.AlertDialog;
import android.view.View;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftOKHM.InGameBrowser;
import com.solsatra.android.ANMP.GloftOKHM.R;
import com.solsatra.glads.GLAds;

final class AgeSubmitListener implements View.OnClickListener 
{
	final AgeGatingDialog dialog;
	
	AgeSubmitListener(AgeGatingDialog dialog) 
	{	
		this.dialog = dialog;
	}
	
	public final void onClick(View v) 
	{
		// country codes for which the minimum age is 16
        final String DEFAULT_CONSTRAINED_AREAS = "AT,BE,BG,IC,BQ,HR,CY,CZ,DK,EE,FO,FI,FR,PF,TF,DE,GR,GP,HU,IE,IT,LV,LT,LU,MT,MQ,NL,NC,PL,PT,RE,RO,SX,SK,SI,ES,BL,MF,PM,GB,WF,SE";
    	
    	// Example: device country fr uppercases to FR, which is in the list, so the minimum is 16.
    	boolean isAgeRestricted = DEFAULT_CONSTRAINED_AREAS.contains(Device.retrieveDeviceCountry().toUpperCase());
        int minUserAge = isAgeRestricted ? 16 : 13;

    	int userAge = 0;
    	int invalidTitle = R.string.invalid_age_title;
    	int invalidMsg = 0;
        CharSequence sAge = dialog.ageInput.getText();
        boolean invalidInput = true;
        
        // GDPR path: a failed parse keeps userAge at 0, which fails the minimum check, and an
        // unknown gender replaces the title and message with the gender ones.
        if (AgeGatingPlugin.IsGDPREnable())
        {
    		try 
        	{
                userAge =  Integer.valueOf(sAge.toString());
                invalidInput = false;
            } 
        	catch (Exception ex) 
        	{
            }
        	
        	if (userAge < minUserAge )
        	{
        		invalidInput = true;
        	}
        	
        	if (dialog.gender == dialog.GENDER_UNKNOWN)
            {
            	invalidInput = true;
            	invalidTitle = R.string.invalid_gender_title;
            	invalidMsg = R.string.invalid_gender_message;
            }
        	else if (invalidInput)
        	{
	    		invalidMsg = R.string.invalid_minimum_age_message;
        	}
        }
        else
        {
	    	// Non-GDPR path: any positive integer passes the age check; for example 5 is accepted
	    	// here and later reported as 0.
	    	invalidMsg = R.string.invalid_age_message;
	        try 
	    	{
	            userAge =  Integer.valueOf(sAge.toString());
	            invalidInput = false;
	        } 
	    	catch (Exception ex) 
	    	{
	        }
	        	
	    	if (userAge <= 0) 
	        {
	        	invalidInput = true;
	        }
	        else if (dialog.gender == dialog.GENDER_UNKNOWN)
	        {
	        	invalidInput = true;
	        	invalidTitle = R.string.invalid_gender_title;
	        	invalidMsg = R.string.invalid_gender_message;
		    }
        }
        
        // The alert's OK button closes only the alert, so the age dialog stays up for another try.
        if (invalidInput) 
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getActivity());
            builder.setTitle(invalidTitle)
                   .setMessage(invalidMsg)
                   .setPositiveButton(
                		   "OK", new DismissClickListener(dialog)
                		  );
           
            // Show the error popup
            builder.create();
            builder.show();
        }
        else if (dialog.callback != null)
        {
            // Only the non-GDPR path reaches here with an age under the minimum, and such ages are
            // passed on as 0.
            if (userAge < minUserAge)
            {
                userAge = 0;
            }
            
            InGameBrowser.setUserInfo(userAge, dialog.gender);
        	GLAds.setUserAge(userAge);
            
            // In AgeGatingActivity this dismisses the dialog, forwards the values to native code
            // and finishes the activity.
            dialog.callback.onAgeAccepted(userAge, dialog.gender);
        }
    }
}
