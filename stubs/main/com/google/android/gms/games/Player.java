package com.google.android.gms.games;

import android.net.Uri;

/** Stand-in for a Google Play Games player: the account's name, with no icon image. */
public class Player {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    public String d() {
        return name;
    }

    public boolean h() {
        return i() != null;
    }

    public Uri i() {
        return null;
    }
}
