/*
 * WebView subclass that shares gamepad and D-pad input with its InGameBrowser.
 * dispatchKeyEventPreIme runs before any input method sees the key and passes key-down and key-up
 * events for the listed codes to the browser's onKeyDown and onKeyUp. It returns the WebView's own
 * dispatch result, so the browser's return value is ignored.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

final class KeyAwareWebView
extends WebView {
    final InGameBrowser browser;

    public KeyAwareWebView(InGameBrowser inGameBrowser, Context context) {
        super(context);
        this.browser = inGameBrowser;
    }

    /**
     * Listed codes fall out of the empty case group to the forwarding code below; any other key
     * returns from default at once.
     */
    public final boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            default: {
                return super.dispatchKeyEventPreIme(keyEvent);
            }
            // D-pad and gamepad keys are forwarded to the browser activity
            case KeyEvent.KEYCODE_DPAD_UP: 
            case KeyEvent.KEYCODE_DPAD_DOWN: 
            case KeyEvent.KEYCODE_DPAD_LEFT: 
            case KeyEvent.KEYCODE_DPAD_RIGHT: 
            case KeyEvent.KEYCODE_BUTTON_A: 
            case KeyEvent.KEYCODE_BUTTON_B: 
            case KeyEvent.KEYCODE_BUTTON_X: 
            case KeyEvent.KEYCODE_BUTTON_Y: 
            case KeyEvent.KEYCODE_BUTTON_L1: 
            case KeyEvent.KEYCODE_BUTTON_R1: 
            case KeyEvent.KEYCODE_BUTTON_START: 
            case KeyEvent.KEYCODE_BUTTON_SELECT: 
        }
        // The event still reaches the WebView afterwards.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            this.browser.onKeyDown(keyEvent.getKeyCode(), keyEvent);
        } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            this.browser.onKeyUp(keyEvent.getKeyCode(), keyEvent);
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }
}
