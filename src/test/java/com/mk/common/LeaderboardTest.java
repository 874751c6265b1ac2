/*
 * Checks the champion leaderboard entry points in MKSystem, with sign-in state set through
 * GoogleSignIn.setSignedInAccount and scores read back from LeaderboardsClient.SUBMITTED_SCORES.
 * Each test builds a fresh AppActivity whose MKGoogleGameService handles the sign-in result. Both
 * statics outlive a test, so signOut resets them after every test. Started intents are read only
 * after the main looper is idled, so anything posted there has run first.
 */
package com.mk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Pair;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.mk.plugin.MKGoogleGameService;

import freegame.match3.birdboom.R;
import freegame.match3.birdboom.TestSupport;

import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

/** The champion leaderboard, signed out and signed in, and the sign-in result. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void signOut() {
        // The signed-in account and the recorded scores are static and would carry into the next
        // test, so both are reset here.
        GoogleSignIn.setSignedInAccount(null);
        LeaderboardsClient.SUBMITTED_SCORES.clear();
    }

    private IntentForResult nextStarted() {
        // Idle first so work posted to the main looper has started its activity. The shadow
        // returns null when nothing was started, so a missing start fails on the first dereference
        // in the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void signedOutAsksToSignInAndTheResultConnectsOrDisconnects() {
        // While signed out, both the rank button and a score submission must start the sign-in
        // flow instead, each with RC_SIGN_IN, and nothing may reach the submitted scores.
        MKSystem.onChampionShipsRankBtn();
        IntentForResult rankSignIn = nextStarted();
        MKSystem.submitChampionCupNum(7);
        IntentForResult submitSignIn = nextStarted();
        for (IntentForResult started : new IntentForResult[] {rankSignIn, submitSignIn}) {
            assertEquals(GoogleSignInClient.ACTION_SIGN_IN, started.intent.getAction());
            assertEquals(MKGoogleGameService.RC_SIGN_IN, started.requestCode);
        }
        assertTrue(LeaderboardsClient.SUBMITTED_SCORES.isEmpty());

        // The service keeps its clients in private fields, so they are read by reflection to see
        // whether a result connected or disconnected it.
        MKGoogleGameService service = activity.getGoogleGameService();
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("Player One"));
        shadowOf(activity).receiveResult(rankSignIn.intent, Activity.RESULT_OK, null);
        // The OK result finishes on the main looper, so it is idled before the clients are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ReflectionHelpers.getField(service, "mLeaderboardsClient"));
        assertNotNull(ReflectionHelpers.getField(service, "mPlayersClient"));

        GoogleSignIn.setSignedInAccount(null);
        // No idle is needed after a canceled result: both clients are already cleared when
        // receiveResult returns.
        shadowOf(activity).receiveResult(submitSignIn.intent, Activity.RESULT_CANCELED, null);
        assertNull(ReflectionHelpers.getField(service, "mLeaderboardsClient"));
        assertNull(ReflectionHelpers.getField(service, "mPlayersClient"));
    }

    @Test
    public void signedInShowsTheChampionBoardAndSubmitsTheScore() {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("Player One"));
        // The board id comes from resources, so the expectations follow whatever
        // R.string.leaderboard_champion holds.
        String board = activity.getString(R.string.leaderboard_champion);

        MKSystem.onChampionShipsRankBtn();
        IntentForResult started = nextStarted();
        assertEquals(LeaderboardsClient.ACTION_VIEW_LEADERBOARD, started.intent.getAction());
        assertEquals(board, started.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
        assertEquals(MKGoogleGameService.RC_LEADERBOARD_UI, started.requestCode);

        MKSystem.submitChampionCupNum(42);
        shadowOf(Looper.getMainLooper()).idle();
        // The cup count is recorded as a long, so 42 becomes 42L. A one-element list also shows
        // the score was submitted exactly once.
        assertEquals(Collections.singletonList(new Pair<>(board, 42L)), LeaderboardsClient.SUBMITTED_SCORES);
    }
}
