/*
 * Receives console messages from the PopUps WebView for the view component that owns it, and
 * reports each one as handled.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Console log handler for WebView.
 */
final class ConsoleLogChromeClient extends WebChromeClient {
    final PopUpsViewComponent component;

    ConsoleLogChromeClient(PopUpsViewComponent component) {
        this.component = component;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        new StringBuilder().append(consoleMessage.message()).append(" -- From line ")
                .append(consoleMessage.lineNumber());

        // Returning true tells the WebView that the client has handled the message.
        return true;
    }
}
