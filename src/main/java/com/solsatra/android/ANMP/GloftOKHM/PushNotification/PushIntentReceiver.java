/*
 * Broadcast receiver that passes every received intent, with its context, straight to
 * SimplifiedAndroidUtils.LaunchAppFromPN and does no work of its own.
 */
package com.solsatra.android.ANMP.GloftOKHM.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushIntentReceiver extends BroadcastReceiver {
	@Override
    public final void onReceive(Context context, Intent intent) {
		SimplifiedAndroidUtils.LaunchAppFromPN(context, intent);
	}
}
