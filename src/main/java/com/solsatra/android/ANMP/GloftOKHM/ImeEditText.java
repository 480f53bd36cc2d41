/*
 * An edit field that takes keyboard input for the game. Volume keys fall through to the system,
 * other key events are consumed, and both Back and the input method's own hide command route to
 * the owner's hideKeyboard.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText used for IME input control and interception
 */
final class ImeEditText extends EditText {
    
    ImeEditText(OneKnightStand owner, Context context) {
        super(context);
        this.owner = owner;
    }

    // Sign that this EditText belongs to OneKnightStand
    final OneKnightStand owner;

    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Returning false leaves volume keys unhandled, so the system can still change the volume.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }

        // Other keys still reach normal editing but are always reported as consumed, so no other
        // handler sees them.
        super.onKeyDown(keyCode, keyEvent);
        return true;
    }

    public final boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        // Back is caught before the input method handles it, and the static flag records for
        // OneKnightStand that the keyboard was closed with Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.hideKeyboard();
            OneKnightStand.imeBackPressed = true;
            return true;
        }

        return false;
    }

    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }

        super.onKeyUp(keyCode, keyEvent);
        return true;
    }

    public final boolean onPrivateIMECommand(String action, Bundle data) {
        // Matches any private command name that ends in hideSoftInputView, so the owner's state
        // follows the keyboard when it is hidden from the input method side.
        if (action.endsWith("hideSoftInputView")) {
            owner.hideKeyboard();
        }

        return super.onPrivateIMECommand(action, data);
    }
}
