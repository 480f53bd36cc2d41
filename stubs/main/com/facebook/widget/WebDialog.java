package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3.x WebDialog (feed and requests dialogs), which no reachable
 * registry serves. Nothing is loaded: shown, the dialog is sent at once as filled in, as if by the
 * user, and tells its listener the values it was given, a "to" list of recipients split into
 * "to[0]", "to[1]"...
 */
public class WebDialog extends Dialog {
    public final Bundle parameters;
    private final OnCompleteListener listener;

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    WebDialog(Context context, Bundle parameters, OnCompleteListener listener) {
        super(context);
        this.parameters = parameters;
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        Bundle values = new Bundle(parameters);
        String to = parameters.getString("to");
        if (to != null) {
            String[] recipients = to.split(",");
            for (int i = 0; i < recipients.length; i++) {
                values.putString("to[" + i + "]", recipients[i]);
            }
        }
        dismiss();
        // Ends at once with no error, unlike the SDK, which waits for the user to send or cancel.
        listener.onComplete(values, null);
    }

    public static class Builder {
        private final Context context;
        private final Bundle parameters;
        private OnCompleteListener listener;

        Builder(Context context, Session session, Bundle parameters) {
            this.context = context;
            // The session is ignored, unlike the SDK, which uses its access token for the dialog.
            this.parameters = parameters;
        }

        public Builder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, parameters, listener);
        }
    }

    public static class FeedDialogBuilder extends Builder {
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, session, parameters);
        }
    }

    public static class RequestsDialogBuilder extends Builder {
        public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, session, parameters);
        }
    }
}
