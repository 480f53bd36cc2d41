package com.google.android.gms.games;

/** Stand-in for Google Play Games' status codes, with the real constants' values. */
public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
    public static final int STATUS_CLIENT_RECONNECT_REQUIRED = 2;
    public static final int STATUS_NETWORK_ERROR_OPERATION_DEFERRED = 5;
    public static final int STATUS_LICENSE_CHECK_FAILED = 7;

    private GamesStatusCodes() {
    }
}
