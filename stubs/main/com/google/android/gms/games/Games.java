package com.google.android.gms.games;

import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play Games' entry points, which are not on this device: the players,
 * leaderboards and achievements stand-ins serve the account the client signed in with.
 */
public final class Games {
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Players q = new Players();

    /** The status the service answers score and achievement updates with; a test may set another. */
    public static int statusCode = GamesStatusCodes.STATUS_OK;

    private Games() {
    }

    public static final class GamesOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public Builder a(boolean value) {
                return this;
            }

            public GamesOptions a() {
                return new GamesOptions();
            }
        }
    }
}
