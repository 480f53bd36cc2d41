/*
 * Builds a notification that can carry a progress bar and an expanded style. The text is first set
 * as a big-text style. That style is replaced by a big picture when remote images are enabled and
 * RemoteImageManager has a bitmap, or else by an inbox list of at least two actions. Sound follows
 * the same quiet-period and custom-sound rules as the other builders. The exception is an ongoing
 * notification without a custom sound, which gets no defaults. The progress bar is added last when
 * progressVisible is set.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftOKHM.R;

public final class ProgressPushBuilder extends PushBuilder
{

    public ProgressPushBuilder(Context context)
    {
        super(context);
    }

    @Override
    public final Notification build()
    {
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context);
        // category becomes the channel id and priority the number; number later overrides it when
        // above 1. Example: priority 3 with number 5 shows 5, and with number 1 shows 3.
        builder
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.pn_icon)
            .setWhen(when)
            .setContentIntent(contentIntent)
            .setTicker(title)
            .setAutoCancel(autoCancel)
            .setChannelId(category)
            .setNumber(priority)
            .setStyle((new android.app.Notification.BigTextStyle())
            .bigText(text));

        if(SimplifiedAndroidUtils.useRemoteImage && SimplifiedAndroidUtils.remoteImageUrl != null && 
            RemoteImageManager.GetAsset() != null)
        {
            // Used only when the flag, the URL and a non-null bitmap from GetAsset are all
            // present. The title is the big title and the text is the summary.
            Notification.BigPictureStyle bigpicturestyle = new Notification.BigPictureStyle();
                bigpicturestyle.setBigContentTitle(title);
                bigpicturestyle.setSummaryText(text);
                Bitmap bitmap = RemoteImageManager.GetAsset();
                bigpicturestyle.bigPicture(bitmap);
                builder.setStyle(bigpicturestyle);
        } else
        if(actions != null && actions.length > 1)
        {
            // With zero or one action this branch is skipped and the big-text style stays.
            Notification.InboxStyle inboxstyle = new Notification.InboxStyle();
            inboxstyle.setBigContentTitle(title);
            // Lines are added from the last action to the first: actions {a, b, c} list c, b, a.
            for(int i = -1 + actions.length; i >= 0; i--)
                inboxstyle.addLine(actions[i]);

            builder.setStyle(inboxstyle);
        }
        if(!DontDisturbPolicy.isDontDisturbeTime(context))
        {
            // Without a custom sound, an ongoing notification gets no defaults, so it has no
            // default sound, vibration or lights.
            if(SimplifiedAndroidUtils.useCustomSound && SimplifiedAndroidUtils.customSoundName != null)
                try
                {
                    int k = context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName());
                    if(k > 0)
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
            if(!ongoing)
                builder.setDefaults(Notification.DEFAULT_ALL);
        }
        // The large icon is set whether or not a quiet period is active.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
        if(number > 1)
            builder.setNumber(number);
        if(deleteIntent != null)
            builder.setDeleteIntent(deleteIntent);
        // Values pass through as given; with progressIndeterminate set, the bar shows no fraction
        // of progressMax.
        if(progressVisible)
            builder.setProgress(progressMax, progress, progressIndeterminate);
        return builder.build();
    }
}
