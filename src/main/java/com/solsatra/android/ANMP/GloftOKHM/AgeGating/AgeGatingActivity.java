package com.solsatra.android.ANMP.GloftOKHM.AgeGating;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftOKHM.R;

public class AgeGatingActivity extends Activity implements AgeGatingCallback 
{
    // app login screen
    AgeGatingDialog dialog;
    
    // native function that will be called when login button from app login screen is pressed
    private native void nativeOnAcceptClicked(int userAge,int userGender);
    
    /**
     * Dismisses the dialog before the native call and finish(), so no fragment is left showing
     * over a finishing activity.
     */
    @Override
    public final void onAgeAccepted(int userAge,int userGender) {
        dialog.dismiss();
        nativeOnAcceptClicked(userAge,userGender);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.age_gating_parent_layout);
     
        // display app login dialog
        FragmentManager fm = getFragmentManager();
        // The activity passes itself as the callback, so onAttach never has to cast the context.
        dialog = new AgeGatingDialog(this);
        // The tag "LoginDialog" is the key for finding this fragment again through the
        // FragmentManager.
        dialog.show(fm, "LoginDialog");
    }
}
