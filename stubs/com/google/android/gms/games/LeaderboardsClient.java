// Stand-in for Google Play Games' LeaderboardsClient: the leaderboard UI is an Intent with ACTION_VIEW_LEADERBOARD and
// the board id in EXTRA_LEADERBOARD_ID; submitted scores are kept in SUBMITTED_SCORES (board id, score).
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeaderboardsClient {
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final List<Pair<String, Long>> SUBMITTED_SCORES = new CopyOnWriteArrayList<>();

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId), null);
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("LeaderboardsClient", "submitScore " + leaderboardId + " " + score);
        SUBMITTED_SCORES.add(new Pair<>(leaderboardId, score));
    }
}
