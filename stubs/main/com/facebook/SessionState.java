package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x SessionState (see Session).
 */
public enum SessionState {
    /**
     * No OPENING here, unlike the SDK, so the constants' order and ordinals differ from it.
     */
    CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
