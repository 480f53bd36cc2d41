/*
 * Answers a submitted score at once with Games.statusCode, ignoring the leaderboard id and score,
 * unlike the real service, which records it.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

/**
 * Stand-in for Google Play Games' leaderboards API: builds the intents of the leaderboard screens
 * and answers a submitted score with the service's status (Games.statusCode).
 */
public class Leaderboards {
    public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return getAllLeaderboardsIntent(client).putExtra("leaderboard_id", leaderboardId);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent(ACTION_SHOW).putExtra("account", client.getAccount().name);
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId,
            long score) {
        client.getAccount();
        final Status status = new Status(Games.statusCode);
        return new PendingResult<SubmitScoreResult>(new SubmitScoreResult() {
            public Status getStatus() {
                return status;
            }
        });
    }

    public interface SubmitScoreResult {
        Status getStatus();
    }
}
