/*
 * Sign-in session whose state changes happen synchronously, with no login step or token cache.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Facebook SDK 3.x Session, a sign-in service that no reachable registry serves.
 * No login screen is shown: a session opens when asked, as if the user accepted, and holds the
 * permissions requested; every change of state is told to the session's callbacks. As in the SDK,
 * a session opens once: opening an opened or closed one throws.
 */
public class Session {
    private static Session activeSession;

    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private final String applicationId;
    private SessionState state = SessionState.CREATED;
    private AccessToken token;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** The application id is the manifest's meta-data com.facebook.sdk.ApplicationId. */
    public Session(Context context) {
        try {
            applicationId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Session build() {
            return new Session(context);
        }
    }

    public static class OpenRequest {
        StatusCallback callback;
        List<String> permissions;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(List<String> permissions) {
            this.permissions = permissions;
            return this;
        }

        public OpenRequest setLoginBehavior(SessionLoginBehavior behavior) {
            return this;
        }
    }

    public static class NewPermissionsRequest {
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = permissions;
        }
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        // Replaces the active session without closing the old one, which the SDK closes.
        activeSession = session;
    }

    /**
     * allowLoginUI is ignored: the session is always made active and opened, while the SDK returns
     * null unopened when no token is cached and login UI is not allowed.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public void addCallback(StatusCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void openForRead(OpenRequest request) {
        if (request.callback != null) {
            addCallback(request.callback);
        }
        open(AccessToken.createFromExistingAccessToken(UUID.randomUUID().toString(), null, null, null,
                request.permissions == null ? new ArrayList<String>() : request.permissions), null);
    }

    public void open(AccessToken accessToken, StatusCallback callback) {
        if (callback != null) {
            addCallback(callback);
        }
        if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
            throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
        }
        token = accessToken;
        permissions.clear();
        permissions.addAll(accessToken.permissions);
        setState(SessionState.OPENED);
    }

    public void requestNewReadPermissions(NewPermissionsRequest request) {
        requestNewPublishPermissions(request);
    }

    /**
     * Grants without checking that the session is open, which the SDK requires.
     */
    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        for (String permission : request.permissions) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
        }
        setState(SessionState.OPENED_TOKEN_UPDATED);
    }

    public void closeAndClearTokenInformation() {
        token = null;
        permissions.clear();
        setState(SessionState.CLOSED);
    }

    /** No login screen is started, so no result is waited for. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void setState(SessionState newState) {
        state = newState;
        // Callbacks run on the calling thread before setState returns, where the SDK posts them to
        // a handler.
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, newState, null);
        }
    }

    public SessionState getState() {
        return state;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getAccessToken() {
        return token == null ? null : token.token;
    }

    public Date getExpirationDate() {
        return token == null ? null : token.expires;
    }

    public List<String> getPermissions() {
        return permissions;
    }
}
