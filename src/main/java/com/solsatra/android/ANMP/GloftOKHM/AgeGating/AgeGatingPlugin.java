/*
 * Holds the host activity and the GDPR flag as static state and launches the age-gating activity
 * when asked.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.app.Activity;
import android.content.Intent;

public class AgeGatingPlugin 
{
    private static Activity  activity    = null;
    private static boolean gdprEnabled = false;
    
    public static boolean IsGDPREnable()
    {
        return gdprEnabled;
    }
    
    
    /**
     * Needs onPluginStart to have stored the activity first. The flag is stored before launch, so
     * the dialog's validation reads the value given here.
     */
    public static void ShowAgeGating(boolean isEnable) 
    {
    	gdprEnabled = isEnable;
        Intent intent = new Intent(activity, AgeGatingActivity.class);
        activity.startActivity(intent);
    }
    
    public static void onPluginStart(Activity mainActivity) 
    {
        activity = mainActivity;
    }
}
