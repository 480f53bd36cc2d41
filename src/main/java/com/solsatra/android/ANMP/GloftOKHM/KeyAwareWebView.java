package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * WebView that forwards D-pad and gamepad keys to the browser activity before IME handling.
 */
final class KeyAwareWebView
extends WebView {
    final InGameBrowser browser;

    public KeyAwareWebView(InGameBrowser inGameBrowser, Context context) {
        super(context);
        this.browser = inGameBrowser;
    }

    public final boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            default: {
                return super.dispatchKeyEventPreIme(keyEvent);
            }
            // D-pad and gamepad keys are forwarded to the browser activity
            case 19: 
            case 20: 
            case 21: 
            case 22: 
            case 96: 
            case 97: 
            case 99: 
            case 100: 
            case 102: 
            case 103: 
            case 108: 
            case 109: 
        }
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, and the event still reaches the WebView
        // afterwards.
        if (keyEvent.getAction() == 0) {
            this.browser.onKeyDown(keyEvent.getKeyCode(), keyEvent);
        } else if (keyEvent.getAction() == 1) {
            this.browser.onKeyUp(keyEvent.getKeyCode(), keyEvent);
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }
}
