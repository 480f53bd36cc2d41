/*
 * Pauses and resumes the game on screen and unlock broadcasts. Screen off marks the screen
 * inactive and, while the app runs, sets pausedByScreenOff. Screen on resumes only if that flag is
 * set, the keyguard is not blocking input, the game has started, the app is in the foreground, and
 * the IGP freemium activity is closed. Unlock resumes the game unless the player paused it, and
 * phone-state broadcasts are read but trigger nothing.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.glf.GL2JNIActivity;

final class ScreenStateReceiver extends BroadcastReceiver {
    // Sign that this receiver belongs to OneKnightStand
    final OneKnightStand owner;

    ScreenStateReceiver(OneKnightStand owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onReceive(Context context, Intent intent) {
        String actionName = intent.getAction();
        if (Intent.ACTION_USER_PRESENT.equals(actionName)) {
            OneKnightStand.screenActive = true;
            try {
                // The execute(...).get() call waits for the foreground check's result. Any
                // exception in this block is swallowed and nothing is resumed.
                boolean isForeground = (new ForegroundCheck()).execute(new Context[]{context}).get();

                if (owner.gameStarted && isForeground && !IGPFreemiumActivity.isOpen) {
                    // A game the player left paused is not resumed here, but the native
                    // GL2JNIActivity below still resumes.
                    if (!IGPFreemiumActivity.isOpen && !OneKnightStand.gamePaused) {
                        owner.resumeGame();
                    }

                    FacebookAndroidGLSocialLib s_instance = FacebookAndroidGLSocialLib.s_instance;
                    boolean isActive = FacebookAndroidGLSocialLib.isActive;
                    if (!IGPFreemiumActivity.isOpen) {
                        GL2JNIActivity.instance.resume();
                    }
                }
            } catch (Exception e) {
            }
        } else
            if (Intent.ACTION_SCREEN_ON.equals(actionName)) {

            // With ignoreScreenOn set and screenOnMode 1, screen-on events are dropped entirely,
            // which leaves resuming to the unlock event.
            if (owner.ignoreScreenOn && owner.screenOnMode == 1)
                return;

            try {
                boolean isForeground = (new ForegroundCheck()).execute(new Context[]{context}).get();
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // Screen-on also fires while the lock screen is still up, so this check keeps the
                // game paused until input is no longer restricted.
                if ((!keyguardManager.inKeyguardRestrictedInputMode()) && owner.gameStarted && isForeground) {
                    if (!IGPFreemiumActivity.isOpen) {
                        // Only a pause caused by screen-off is undone here.
                        if (owner.pausedByScreenOff) {
                            owner.resumeGame();
                            GL2JNIActivity.instance.resume();
                        }
                    }
                    OneKnightStand.screenActive = true;
                }
            } catch (Exception e) {
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(actionName)) {
            OneKnightStand.screenActive = false;

            if (OneKnightStand.appRunning) {
                owner.pausedByScreenOff = true;
            }
        } else if (actionName.equals("android.intent.action.PHONE_STATE")) {
            Bundle extras = intent.getExtras();
            String callState = extras.getString(TelephonyManager.EXTRA_STATE);
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(callState)) {
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(callState)) {
            } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(callState)) {
            }
        }
    }
}
