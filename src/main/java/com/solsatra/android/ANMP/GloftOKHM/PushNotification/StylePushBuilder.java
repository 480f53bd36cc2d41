/*
 * Builds a notification whose expanded view is chosen in order of preference. A big picture is
 * used when remote images are enabled, a URL is set and RemoteImageManager.GetRemoteAsset()
 * returns true. Otherwise the actions are shown as an inbox list. Otherwise the full text is
 * shown. Sound, large icon, count and delete intent then follow the same steps as the other
 * builders in this package.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.solsatra.android.ANMP.GloftOKHM.R;

public final class StylePushBuilder extends PushBuilder
{

    public StylePushBuilder(Context context)
    {
        super(context);
    }

    @Override
    public final Notification build()
    {
        // flag starts true and is cleared when the custom sound is off or has no name. It decides
        // whether the custom sound is tried below.
        boolean flag = true;
        android.app.Notification.Builder builder = new android.app.Notification.Builder(context);
        builder.setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.pn_icon)
            .setWhen(when)
            .setContentIntent(contentIntent)
            .setTicker(title)
            .setAutoCancel(autoCancel);
        if(SimplifiedAndroidUtils.useRemoteImage && SimplifiedAndroidUtils.remoteImageUrl != null && 
            RemoteImageManager.GetRemoteAsset())
        {
            Notification.BigPictureStyle bigpicturestyle = new Notification.BigPictureStyle();
            bigpicturestyle.setBigContentTitle(title);
            bigpicturestyle.setSummaryText(text);
            // The bitmap is fetched with GetAsset once GetRemoteAsset has returned true.
            Bitmap bitmap = RemoteImageManager.GetAsset();
            bigpicturestyle.bigPicture(bitmap);
            builder.setStyle(bigpicturestyle);
        } else
        if(actions != null)
        {
            // Any non-null array picks this style, even an empty one, which then shows only the
            // big title. Unlike the progress builder, no minimum of two actions is needed.
            Notification.InboxStyle inboxstyle = new Notification.InboxStyle();
            inboxstyle.setBigContentTitle(title);
            // Lines are added from the last action to the first: actions {a, b, c} list c, b, a.
            for(int i = -1 + actions.length; i >= 0; i--)
                inboxstyle.addLine(actions[i]);

            builder.setStyle(inboxstyle);
        } else
        {
            // Fallback when there is neither a picture nor an action list: the expanded view shows
            // the full text string.
            Notification.BigTextStyle bigtextstyle = new Notification.BigTextStyle();
            bigtextstyle.setBigContentTitle(title);
            bigtextstyle.bigText(text);
            builder.setStyle(bigtextstyle);
        }
        // In a quiet period no sound or defaults are set.
        if(!DontDisturbPolicy.isDontDisturbeTime(context))
        {
            if(!SimplifiedAndroidUtils.useCustomSound || SimplifiedAndroidUtils.customSoundName == null)
                    flag = false;
            if(flag)
                try
                {
                    // An identifier of 0 means no such raw resource, so the defaults are used
                    // instead.
                    int j = context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName());
                    if(j > 0)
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
        return builder.build();
    }
}
