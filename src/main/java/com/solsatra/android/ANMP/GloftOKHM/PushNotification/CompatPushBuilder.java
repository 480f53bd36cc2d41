/*
 * Produces a notification through the support library's NotificationCompat.Builder, with the same
 * steps as the platform builder in this package. PushBuilder fields are applied first. Sound and
 * default effects are added only outside a DontDisturbPolicy quiet period. Then come the large
 * icon from PushTheme, a count above 1 and an optional delete intent.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftOKHM.R;

public final class CompatPushBuilder extends PushBuilder
{

    public CompatPushBuilder(Context context)
    {
        super(context);
    }

    @Override
    public final Notification build()
    {

        // The compat builder is finished with build(), not getNotification().
        android.support.v4.app.NotificationCompat.Builder builder
            = new android.support.v4.app.NotificationCompat.Builder(context);
        builder.setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.pn_icon)
            .setWhen(when)
            .setContentIntent(contentIntent)
            .setTicker(title)
            .setAutoCancel(autoCancel);
        // In a quiet period the whole sound block is skipped, so no defaults are set.
        if(!DontDisturbPolicy.isDontDisturbeTime(context))
        {
            // The custom sound is tried only when both the flag and the name are set; otherwise
            // DEFAULT_ALL gives default sound, vibration and lights.
            if(SimplifiedAndroidUtils.useCustomSound && SimplifiedAndroidUtils.customSoundName != null)
                try
                {
                    // An identifier of 0 means the raw resource does not exist, which also falls
                    // back to DEFAULT_ALL.
                    int i = context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName());
                    if(i > 0)
                    {
                        Uri uri = Uri.parse((new StringBuilder("android.resource://")).append(context.getPackageName()).append("/raw/").append(SimplifiedAndroidUtils.customSoundName).toString());
                        builder.setSound(uri);
                        // vibrate and lights only, the sound is the custom one set above
                        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                    } else
                    {
                        builder.setDefaults(Notification.DEFAULT_ALL);
                    }
                }
                catch(Exception exception)
                {
                    // If resolving the sound throws, this path still gets the default effects.
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    exception.printStackTrace();
                }
            else
                builder.setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
        if(number > 1)
            builder.setNumber(number);
        if(deleteIntent != null)
            builder.setDeleteIntent(deleteIntent);
        return builder.build();
    }
}
