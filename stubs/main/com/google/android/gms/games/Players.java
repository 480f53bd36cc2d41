package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google Play Games' players API: the player is the signed-in account. */
public final class Players {
    public String a(GoogleApiClient client) {
        return client.getAccount().name;
    }

    public Player b(GoogleApiClient client) {
        return new Player(client.getAccount().name);
    }
}
