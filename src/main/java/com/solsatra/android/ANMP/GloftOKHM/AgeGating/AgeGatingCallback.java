/*
 * Receives the accepted age and gender code from the age-gating dialog.
 */
package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

public interface AgeGatingCallback 
{
    public void onAgeAccepted(int age, int gender);
}
