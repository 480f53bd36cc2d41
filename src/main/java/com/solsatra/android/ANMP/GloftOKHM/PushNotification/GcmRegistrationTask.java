/*
 * Registers with Google Cloud Messaging in the background and stores the returned registration id
 * through SimplifiedAndroidUtils.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import com.google.android.gms.gcm.GoogleCloudMessaging;

final class GcmRegistrationTask extends AsyncTask
{
    final SimplifiedAndroidUtils utils;

    GcmRegistrationTask(SimplifiedAndroidUtils utils)
    {
        super();
        this.utils = utils;
    }

    @Override
    protected final Integer doInBackground()
    {
        try
        {
            // The instance is created once from the stored context and cached on utils for later
            // runs.
            if(utils.gcm == null)
                utils.gcm = GoogleCloudMessaging.getInstance(SimplifiedAndroidUtils.contextRef.get());
            String registrationId = utils.gcm.register("YOUR_GCM_SENDER_ID");
            SimplifiedAndroidUtils.setGCMRegistrationId(SimplifiedAndroidUtils.contextRef.get(), registrationId);
        }
        catch(Exception exception) { }
        // Any failure is ignored, and the task always reports 0.
        return Integer.valueOf(0);
    }
}
