package com.facebook;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x AccessToken (see Session): a token string with its expiry
 * and the permissions it grants.
 */
public class AccessToken {
    final String token;
    final Date expires;
    final List<String> permissions;

    private AccessToken(String token, Date expires, List<String> permissions) {
        this.token = token;
        this.expires = expires;
        this.permissions = permissions;
    }

    /**
     * The refresh time and source are dropped here.
     */
    public static AccessToken createFromExistingAccessToken(String token, Date expires, Date lastRefresh,
            Object source, List<String> permissions) {
        return new AccessToken(token, expires, permissions);
    }
}
