/*
 * Answers unlocks and increments at once with Games.statusCode, ignoring the id and steps, unlike
 * the real service, which applies the update.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

/**
 * Stand-in for Google Play Games' achievements API: builds the achievements screen's intent and
 * answers an unlock or increment with the service's status (Games.statusCode).
 */
public class Achievements {
    public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW).putExtra("account", client.getAccount().name);
    }

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
        return answer(client);
    }

    public PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id, int steps) {
        return answer(client);
    }

    private PendingResult<UpdateAchievementResult> answer(GoogleApiClient client) {
        client.getAccount();
        final Status status = new Status(Games.statusCode);
        return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
            public Status getStatus() {
                return status;
            }
        });
    }

    public interface UpdateAchievementResult {
        Status getStatus();
    }
}
