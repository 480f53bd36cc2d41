/*
 * Forwards the get_broadcast_push string extra of each broadcast to
 * SimplifiedAndroidUtils.nativeSendPNData; a missing extra arrives as null.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PushDataReceiver extends BroadcastReceiver
{

    PushDataReceiver()
    {
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String s = intent.getStringExtra("get_broadcast_push");
        SimplifiedAndroidUtils.nativeSendPNData(s);
    }
}
