package com.google.android.gms.games;

import android.net.Uri;

/** Stand-in for a Google Play Games player: the account's name and maybe its icon image's URL. */
public class Player {
    private final String name;
    private final String imageUrl;

    public Player(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String d() {
        return name;
    }

    public boolean h() {
        return i() != null;
    }

    public Uri i() {
        return imageUrl == null ? null : Uri.parse(imageUrl);
    }
}
