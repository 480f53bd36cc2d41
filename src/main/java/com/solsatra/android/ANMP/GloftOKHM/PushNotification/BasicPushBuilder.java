/*
 * Builds a platform notification from the fields inherited from PushBuilder, using the framework
 * Notification.Builder. Title, text, time, content intent, ticker and auto-cancel go on first.
 * Sound and default effects are added only outside a DontDisturbPolicy quiet period. The themed
 * large icon, a count and an optional delete intent come last.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftOKHM.R;

public final class BasicPushBuilder extends PushBuilder
{

    public BasicPushBuilder(Context context)
    {
        super(context);
    }

    @Override
    public final Notification build()
    {
        android.app.Notification.Builder builder= new android.app.Notification.Builder(context);
        builder.setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.pn_icon)
            .setWhen(when)
            .setContentIntent(contentIntent)
            .setTicker(title)
            .setAutoCancel(autoCancel);
        // During a quiet period no sound or defaults are set at all, so the notification has no
        // sound, default vibration or lights.
        if(!DontDisturbPolicy.isDontDisturbeTime(context))
        {
            if(SimplifiedAndroidUtils.useCustomSound && SimplifiedAndroidUtils.customSoundName != null)
                try
                {
                    // getIdentifier returns 0 when no raw resource has that name, so a configured
                    // but absent sound falls back to DEFAULT_ALL.
                    int i = context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName());
                    if(i > 0)
                    {
                        Uri uri = Uri.parse((new StringBuilder("android.resource://")).append(context.getPackageName()).append("/raw/").append(SimplifiedAndroidUtils.customSoundName).toString());
                        builder.setSound(uri);
                        builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
                    } else
                    {
                        builder.setDefaults(Notification.DEFAULT_ALL);
                    }
                }
                catch(Exception exception)
                {
                    builder.setDefaults(Notification.DEFAULT_ALL);
                    exception.printStackTrace();
                }
            else
                builder.setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
        // A count of 0 or 1 leaves the number unset.
        if(number > 1)
            builder.setNumber(number);
        if(deleteIntent != null)
            builder.setDeleteIntent(deleteIntent);
        return builder.getNotification();
    }
}
