/*
 * Builds the age and gender prompt, which the user cannot cancel, and wires its widgets to small
 * listener classes that read and write this fragment's package-visible fields. onCreateDialog
 * inflates a layout chosen by screen height, binds the views and resets gender.
 * GenderCheckedListener then updates gender, and AgeSubmitListener checks age and gender against a
 * minimum age that depends on the device country. A valid entry goes to InGameBrowser, then GLAds,
 * then the callback. The callback comes from the constructor or, when the fragment manager
 * rebuilds the dialog, from the attached context in onAttach.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftOKHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftOKHM.InGameBrowser;
import com.solsatra.android.ANMP.GloftOKHM.R;
import com.solsatra.glads.GLAds;

public final class AgeGatingDialog extends DialogFragment 
{
	EditText ageInput;
	Button submitButton;
	TextView privacyLink;
	TextView termsLink;
	TextView eulaLink;
	
	/**
	 * Gender codes passed on unchanged to InGameBrowser and the callback; GENDER_UNKNOWN blocks
	 * submission in both validation paths.
	 */
	final int GENDER_FEMALE = -1;
	final int GENDER_UNKNOWN = 0;
	final int GENDER_MALE = 1;
	/**
	 * Written by GenderCheckedListener and reset to unknown whenever the dialog is built, so a
	 * choice must be made each time it is shown.
	 */
	int gender = GENDER_UNKNOWN;
	
    RadioGroup genderGroup;
    
    /**
     * Null until set by the constructor or onAttach; a valid submission with a null callback does
     * nothing.
     */
    AgeGatingCallback callback;

    /**
     * Same validation as AgeSubmitListener.onClick, run on this fragment's own fields; it ends in
     * either an error alert or the accepted age and gender being passed on.
     */
    final void submit() 
    {
    	// country codes for which the minimum age is 16
        final String DEFAULT_CONSTRAINED_AREAS = "AT,BE,BG,IC,BQ,HR,CY,CZ,DK,EE,FO,FI,FR,PF,TF,DE,GR,GP,HU,IE,IT,LV,LT,LU,MT,MQ,NL,NC,PL,PT,RE,RO,SX,SK,SI,ES,BL,MF,PM,GB,WF,SE";
    	
    	// Substring test of the uppercased device country against the comma list: for example FR
    	// is found, giving a minimum of 16, while US is not, giving 13.
    	boolean isAgeRestricted = DEFAULT_CONSTRAINED_AREAS.contains(Device.retrieveDeviceCountry().toUpperCase());
        int minUserAge = isAgeRestricted ? 16 : 13;

    	int userAge = 0;
    	int invalidTitle = R.string.invalid_age_title;
    	int invalidMsg = 0;
        CharSequence sAge = ageInput.getText();
        boolean invalidInput = true;
        
        
        // With GDPR on, an unparsable entry leaves userAge at 0, which is below either minimum, so
        // it fails too. For example, 15 entered in FR with a gender chosen fails with the
        // minimum-age message. A missing gender replaces the title and message in every failing
        // case.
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
        	
        	if (gender == GENDER_UNKNOWN)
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
	    	// Without GDPR, only a positive parsed age and a chosen gender are needed; an
	    	// unparsable or non-positive age shows the generic invalid-age message.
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
	        else if (gender == GENDER_UNKNOWN)
	        {
	        	invalidInput = true;
	        	invalidTitle = R.string.invalid_gender_title;
	        	invalidMsg = R.string.invalid_gender_message;
		    }
        }
        
        // The alert leaves this dialog open so the user can correct the entry.
        if (invalidInput)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(invalidTitle)
                   .setMessage(invalidMsg)
                   .setPositiveButton(
                		   "OK", new DismissClickListener(this)
                		  );
           
            // Show the error popup
            builder.create();
            builder.show();
        }
        else if (callback != null)
        {
            // Reachable with an age under the minimum only when GDPR is off; for example 12
            // entered in US is passed on as 0.
            if (userAge < minUserAge)
            {
                userAge = 0;
            }
            
            // InGameBrowser and GLAds are updated before the callback, which in AgeGatingActivity
            // dismisses this dialog and finishes the activity.
            InGameBrowser.setUserInfo(userAge, gender);
        	GLAds.setUserAge(userAge);
            
            callback.onAgeAccepted(userAge, gender);
        }
    }
    
    /**
     * Closes the soft keyboard for the window that holds the given view.
     */
    public final void hideKeyboard(View view) 
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    /**
     * Takes the language of the first configured locale, read from the locale list from API 24 and
     * from the single locale before that. If the code is not found in the supported list it falls
     * back to en; for example ja is kept and nl becomes en.
     */
    final String getLanguageCode() 
    {	
    	String languageCode;
    	
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
    	{
    		languageCode = getResources().getConfiguration().getLocales().get(0).getLanguage();
    	}
    	else
    	{
    		languageCode = getResources().getConfiguration().locale.getLanguage();
    	}
    	
    	final String SUPPORTED_LANGUAGES = "ar, de, es, fr, in, it, ja, ko, pt, ru, th, tr, zh";
    	if (!SUPPORTED_LANGUAGES.contains(languageCode)) languageCode = "en";    	
    	return languageCode;
    }
    
    /**
     * Opens the publisher's privacy notice page in the in-game browser with the chosen language as
     * the lang query parameter; openTerms and openEula do the same for their pages.
     */
    final void openPrivacyNotice() 
    {
        String sUrl = "http://www.publisher.example/privacy-notice/?lang=" + getLanguageCode();
        InGameBrowser.showInGameBrowserWithUrl(sUrl);
    }
    
    final void openTerms() 
    {
    	String sUrl = "http://www.publisher.example/conditions-of-use/?lang=" + getLanguageCode();
        InGameBrowser.showInGameBrowserWithUrl(sUrl);
    }
    
    final void openEula() 
    {
    	String sUrl = "http://www.publisher.example/eula/?lang=" + getLanguageCode();
        InGameBrowser.showInGameBrowserWithUrl(sUrl);
    }
    
    // The fragment manager rebuilds the dialog with this one; onAttach then sets the callback.
    public AgeGatingDialog() 
    {
    }
    
    /**
     * Used by AgeGatingActivity with itself as the callback; gender starts unknown.
     */
    public AgeGatingDialog(AgeGatingCallback callback) 
    {
        this.callback = callback;
        gender = GENDER_UNKNOWN;
    }
    
    @Override
    public final void onAttach(Context context) 
    {
        // A callback given to the constructor takes precedence. Otherwise the context is used if
        // it implements AgeGatingCallback, and a context that does not leaves callback null.
        super.onAttach(context);
        try 
        {
            if (callback == null)
                callback = (AgeGatingCallback) context;
        }
        catch (ClassCastException e) 
        {
        }
    }
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) 
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View mView;
        // A display reporting at most 800 pixels of height, for example 480x800 in portrait, gets
        // the small layout; anything taller gets the normal one.
        if (height <= 800)
            mView = inflater.inflate(R.layout.age_gating_dialog_small, null);
        else
            mView = inflater.inflate(R.layout.age_gating_dialog_normal, null);

        ageInput =  (EditText) mView.findViewById(R.id.ageinput);
        submitButton = (Button) mView.findViewById(R.id.submitButton);
        privacyLink = (TextView) mView.findViewById(R.id.privacy_notice_link);
        termsLink = (TextView) mView.findViewById(R.id.terms_notice_link);
        eulaLink = (TextView) mView.findViewById(R.id.eula_link);
         
        submitButton.setOnClickListener(new AgeSubmitListener(this));
        privacyLink.setOnClickListener(new PrivacyLinkListener(this));
        termsLink.setOnClickListener(new TermsLinkListener(this));
        eulaLink.setOnClickListener(new EulaLinkListener(this));
        
        ageInput.setOnFocusChangeListener(new FocusHideKeyboardListener(this));
        
        gender = GENDER_UNKNOWN;
        genderGroup = (RadioGroup) mView.findViewById(R.id.genderRG);
        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
         
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        builder.setView(mView);
        // Cancel, outside touches and the back key are all blocked, so a valid submission is the
        // only way out; BackKeyListener consumes the back key.
        builder.setCancelable(false);
        builder.setOnKeyListener(new BackKeyListener(this));
        
        // Create the AlertDialog object and return it
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
