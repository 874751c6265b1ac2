/*
 * Wraps Google Play Games sign-in and the champion leaderboard for an MKActivity. The constructor
 * stores the activity and a games sign-in client in static fields, so the most recently built
 * instance supplies both to every instance. signInSilently tries a background sign-in and falls
 * back to the interactive intent, whose result is delivered to the activity under RC_SIGN_IN.
 * After a silent success, onConnected builds the leaderboard and player clients. showLeaderboard
 * and submitScoreChampLeaderboard run on the UI thread, check the last signed-in account
 * themselves, and start sign-in when there is none.
 */
package com.mk.plugin;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.mk.common.MKActivity;

import freegame.match3.birdboom.R;

public class MKGoogleGameService {

    private String TAG = "Match3";
    private static MKActivity m_activity;
    /**
     * Request code sent with the interactive sign-in intent, so the activity can recognise the
     * sign-in result when it arrives.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_UNUSED = 5001;
    // request code for leader board
    public static final int RC_LEADERBOARD_UI = 9004;

    private static GoogleSignInClient m_signInClient;
    // Client used to interact with the Leaderboards service.
    private LeaderboardsClient mLeaderboardsClient = null;
    private PlayersClient mPlayersClient = null;

    public MKGoogleGameService(MKActivity activity) {
        m_activity = activity;
        m_signInClient = GoogleSignIn.getClient(activity,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.e(TAG + " google", "google onConnected(): connected to Google APIs");

        // Both clients are bound to the account passed in, and onDisconnected clears them again.
        mLeaderboardsClient = Games.getLeaderboardsClient(m_activity, googleSignInAccount);
        mPlayersClient = Games.getPlayersClient(m_activity, googleSignInAccount);
        // Fetches the current player asynchronously, and only a failure produces visible output,
        // through the error dialog.
        mPlayersClient.getCurrentPlayer().addOnCompleteListener(new OnCompleteListener<Player>() {
            @Override
            public void onComplete(@NonNull Task<Player> task) {
                if (task.isSuccessful()) {
                    String displayName = task.getResult().getDisplayName();
                } else {
                    Exception e = task.getException();
                    handleException(e, "There was an issue communicating with players.");
                }

            }
        });
    }

    public void onDisconnected() {
        Log.d(TAG, "onDisconnected()");
        mLeaderboardsClient = null;
        mPlayersClient = null;
    }

    /**
     * The status stays 0 for any exception that is not an ApiException, while an ApiException
     * contributes its status code. The details, the status and the exception fill the
     * status_exception_error format string, which is shown in a dialog whose OK button only
     * dismisses it.
     */
    private void handleException(Exception e, String details) {
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        String message = m_activity.getString(R.string.status_exception_error, details, status, e);

        new AlertDialog.Builder(m_activity)
            .setMessage(message)
            .setNeutralButton(android.R.string.ok, null)
            .show();
    }

    /**
     * Checks the cached last signed-in account rather than the stored clients, so it can be true
     * before onConnected has run.
     */
    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(m_activity) != null;
    }

    public void signInSilently() {
        // Because the listener is registered with the activity, it is removed when that activity
        // stops.
        m_signInClient.silentSignIn().addOnCompleteListener(m_activity,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            // The signed in account is stored in the task's result.
                            GoogleSignInAccount signedInAccount = task.getResult();
                            onConnected(task.getResult());
                        } else {
                            // Player will need to sign-in explicitly using via UI
                            Exception exception = task.getException();
                            // Only ApiException failures fall back to the interactive sign-in, and
                            // any other failure leaves the player signed out with no prompt.
                            if (exception instanceof ApiException) {
                                ApiException apiException = (ApiException) exception;
                                startSignInIntent();
                            }
                        }
                    }
                });
    }

    public void startSignInIntent() {
        Intent intent = m_signInClient.getSignInIntent();
        m_activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    public void showLeaderboard() {
        // Posted to the UI thread because it may start an activity, so callers on any thread can
        // use it.
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    // Builds a fresh client from the last signed-in account instead of using
                    // mLeaderboardsClient, so it works even when onConnected has not run.
                    final LeaderboardsClient leaderboardsClient =
                            Games.getLeaderboardsClient(m_activity,
                                    GoogleSignIn.getLastSignedInAccount(m_activity));

                    // Only success is handled, so if the intent request fails nothing is shown.
                    leaderboardsClient.getLeaderboardIntent(m_activity.getString(R.string.leaderboard_champion))
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    m_activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                                }
                            });
                } else {
                    startSignInIntent();
                }
            }
        });
    }

    /**
     * cupNum is sent as the raw score to the champion leaderboard, and the submit has no result
     * listener.
     */
    public void submitScoreChampLeaderboard(final int cupNum) {
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSignedIn()) {
                    Games.getLeaderboardsClient(m_activity, GoogleSignIn.getLastSignedInAccount(m_activity))
                            .submitScore(m_activity.getString(R.string.leaderboard_champion), cupNum);
                } else {
                    // When the player is signed out, the score is dropped rather than queued, and
                    // the sign-in UI starts instead.
                    startSignInIntent();
                }
            }
        });
    }
}
