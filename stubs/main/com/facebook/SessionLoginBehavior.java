package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x SessionLoginBehavior (see Session, which shows no login
 * screen of any kind).
 */
public enum SessionLoginBehavior {
    /**
     * Only this value, unlike the SDK, which also has SSO_ONLY and SUPPRESS_SSO.
     */
    SSO_WITH_FALLBACK
}
