/*
 * A chrome client that hands every page console message to the default WebChromeClient handling
 * and returns that result unchanged.
 */
package com.solsatra.glads;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleLogChromeClient extends WebChromeClient
{
    ConsoleLogChromeClient()
    {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage message)
    {
        return super.onConsoleMessage(message);
    }
}
