package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

/** Stand-in for Google Play Games' players API: the player is the signed-in account, with its plus picture. */
public final class Players {
    public String a(GoogleApiClient client) {
        return client.getAccount().name;
    }

    public Player b(GoogleApiClient client) {
        String name = client.getAccount().name;
        return new Player(name, Plus.g.pictures.get(name));
    }
}
