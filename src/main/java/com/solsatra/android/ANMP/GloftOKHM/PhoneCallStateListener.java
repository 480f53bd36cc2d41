/*
 * Tracks the telephony call state so that game sound comes back after a call. Each callback stores
 * the new state in OneKnightStand.lastCallState, which lets the next callback tell which
 * transition happened.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Phone state listener used to handle incoming call events.
 */
final class PhoneCallStateListener extends PhoneStateListener {
    final OneKnightStand owner;

    PhoneCallStateListener(OneKnightStand owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // Sound resumes only on the step from OFFHOOK to IDLE while the app is running. A
                // ring that goes straight from RINGING to IDLE leaves the audio state unchanged.
                if (OneKnightStand.lastCallState == TelephonyManager.CALL_STATE_OFFHOOK && OneKnightStand.appRunning) {
                    OneKnightStand.ResumeSound();
                    OneKnightStand.audioSuspended = false;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                new StringBuilder("Ringing (").append(incomingNumber).append(")");
                break;
            default:
                break;
        }

        // The state is stored after the switch, so the check above compares against the previous
        // state.
        OneKnightStand.lastCallState = state;
        super.onCallStateChanged(state, incomingNumber);
    }
}
