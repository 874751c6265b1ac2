/*
 * Robolectric tests that drive InterstitialCachePool and RewardVideoCachePool through the game's
 * entry points and check the native calls that GameRecorder records and the Flurry events logged.
 * The entry points are MKActivity.showInterstitialAd, the pools' preload queries and show calls,
 * and the timer tasks. The local test server starts once per class. Before each test the pools'
 * static fields are reset by reflection, the recorders are cleared, AppActivity is launched, and
 * the test waits for HkMobileAds to report its config loaded. Helpers poll for a loaded ad or an
 * expected list of calls, and flush drains GL-thread and UI-thread work before exact asserts.
 */
package AdSdk.caches;

import static freegame.match3.birdboom.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import AdSdk.AdConstants;
import AdSdk.AlarmTask;
import AdSdk.GameRecorder;
import AdSdk.InterstitialTask;
import AdSdk.RewardVideoTask;

import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mk.common.MKActivity;
import com.mk.plugin.MKGooglePay;
import com.mk.utils.google_pay_util.Inventory;
import com.zalvilor.android.adsdk.ads.HkInterstitialAd;
import com.zalvilor.android.adsdk.ads.HkMobileAds;

import freegame.match3.birdboom.R;
import freegame.match3.birdboom.TestSupport;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Interstitial and reward video ads, from the game's calls to what the game is told. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAndRewardCacheTest {
    private static final String NEW_GAME = AdConstants.InterstitialAdPos_new_game;
    private static final String REWARD_POS = AdConstants.RewardVideoAdPos_EnterRoom;
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void startGame() throws Exception {
        TestSupport.createProviders();
        GameRecorder.clear();
        FlurryAgent.loggedEvents.clear();
        // The pools keep their ad, failure flag and counters in static fields, which outlive a
        // single test, so each test starts from no ad and no failure.
        reset(InterstitialCachePool.class, "insterstitialAd", null, "isLoadFailed", false, "clickNumber", 0);
        reset(RewardVideoCachePool.class, "rewardVedioAd", null, "isLoadFailed", false, "clickNumber", 0,
                "canReceiveAward", false);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        await(() -> HkMobileAds.isInitConfigSuccess(activity));
    }

    @After
    public void dropPurchase() {
        // noInterstitialAfterRemoveAdsPurchase marks a SKU as paid; clearing it and the flag lets
        // later tests show interstitials again.
        Inventory.PAID_SKUS.clear();
        MKGooglePay.ProduceId_removeAds_hasPurchase = false;
    }

    @Test
    public void interstitialIsCachedShownAndClosedForEachPosition() {
        // With nothing cached, the first query answers nativeNoInterstitialAd. Once a load has
        // finished, the same query answers nativeHasInterstitialAd, and the two calls must come in
        // that order.
        InterstitialCachePool.getInterstitialPreLoadComplete(NEW_GAME);
        InterstitialCachePool.cacheOneInterstitial();
        await(InterstitialAndRewardCacheTest::interstitialLoaded);
        InterstitialCachePool.getInterstitialPreLoadComplete(NEW_GAME);
        awaitCalls("nativeNoInterstitialAd(" + NEW_GAME + ")", "nativeHasInterstitialAd(" + NEW_GAME + ")");

        // shownEvents[i] is the Flurry event expected for positions[i]; t2-other, a position with
        // no event of its own, is logged as the start-game show.
        String[] positions = {NEW_GAME, AdConstants.InterstitialAdPos_EnterForeGround, "t2-other"};
        String[] shownEvents = {"InterstitialAd_StartGame_show", "InterstitialAd_enterForeground_show",
                "InterstitialAd_StartGame_show"};
        for (int i = 0; i < positions.length; i++) {
            // The shown ad is replaced by a new load at once.
            await(InterstitialAndRewardCacheTest::interstitialLoaded);
            // The recorders are cleared for each position so that awaitCalls sees only this show's
            // two calls: the show notice, then the close with that position.
            GameRecorder.clear();
            FlurryAgent.loggedEvents.clear();
            MKActivity.showInterstitialAd(positions[i]);
            awaitCalls("nativeOnShowOtherInterstitialAd()", "nativeOnInterstitialAdClosed(" + positions[i] + ")");
            assertTrue(positions[i], FlurryAgent.loggedEvents.contains(shownEvents[i]));
        }
    }

    @Test
    public void timerTasksRenewTheCachedAds() {
        InterstitialCachePool.cacheOneInterstitial();
        await(InterstitialAndRewardCacheTest::interstitialLoaded);
        HkInterstitialAd loaded = InterstitialCachePool.insterstitialAd;
        // InterstitialTask keeps an ad that is already loaded, while AlarmTask replaces it with a
        // new load.
        new InterstitialTask().run();
        idle();
        assertSame(loaded, InterstitialCachePool.insterstitialAd);
        new AlarmTask().run();
        await(InterstitialAndRewardCacheTest::interstitialLoaded);
        assertNotSame(loaded, InterstitialCachePool.insterstitialAd);

        // On the UI thread the runs are immediate: an ad still loading is replaced by the task.
        InterstitialCachePool.insterstitialAd = null;
        InterstitialCachePool.cacheOneInterstitial();
        HkInterstitialAd loading = InterstitialCachePool.insterstitialAd;
        new InterstitialTask().run();
        assertNotSame(loading, InterstitialCachePool.insterstitialAd);
        await(InterstitialAndRewardCacheTest::interstitialLoaded);

        RewardVideoCachePool.cacheOneRewardVideoAd();
        Object video = RewardVideoCachePool.rewardVedioAd;
        // RewardVideoTask keeps the current video while isLoadFailed is false. With the flag set
        // it starts a new load, and that load's success clears the flag.
        new RewardVideoTask().run();
        assertSame(video, RewardVideoCachePool.rewardVedioAd);
        RewardVideoCachePool.isLoadFailed = true;
        new RewardVideoTask().run();
        assertNotSame(video, RewardVideoCachePool.rewardVedioAd);
        await(InterstitialAndRewardCacheTest::rewardLoaded);
        assertFalse(RewardVideoCachePool.isLoadFailed);
    }

    @Test
    public void rewardVideoIsCachedShownAndRewarded() {
        RewardVideoCachePool.getRewardVideoPreLoadComplete(REWARD_POS);
        awaitCalls("nativeNoRewardVideoAd(" + REWARD_POS + ")");
        // Showing with no video cached sends the game no call but starts a load, so the next query
        // answers nativeHasRewardVideoAd after the earlier no.
        RewardVideoCachePool.showRewardVideoAd(REWARD_POS);
        await(InterstitialAndRewardCacheTest::rewardLoaded);
        RewardVideoCachePool.getRewardVideoPreLoadComplete(REWARD_POS);
        awaitCalls("nativeNoRewardVideoAd(" + REWARD_POS + ")", "nativeHasRewardVideoAd(" + REWARD_POS + ")");

        GameRecorder.clear();
        // A full playback ends in the award call with true and logs the show and completion
        // events, and a replacement load follows.
        RewardVideoCachePool.showRewardVideoAd(REWARD_POS);
        awaitCalls("nativeCanReceiveAward(" + REWARD_POS + ", true)");
        assertTrue(FlurryAgent.loggedEvents.containsAll(Arrays.asList("rewardVideo_show", "rewardVideo_playCompleted")));
        await(InterstitialAndRewardCacheTest::rewardLoaded);
    }

    @Test
    public void rewardOnlyAfterTheVideoCompleted() throws Exception {
        RewardVideoCachePool.cacheOneRewardVideoAd();
        await(InterstitialAndRewardCacheTest::rewardLoaded);
        RewardVideoCachePool.showRewardVideoAd("t2-first");
        awaitCalls("nativeCanReceiveAward(t2-first, true)");

        await(InterstitialAndRewardCacheTest::rewardLoaded);
        RewardVideoCachePool.showRewardVideoAd("t2-skipped");
        // The network reports the close before the video's end (the user left it early).
        Field adapter = RewardVideoCachePool.rewardVedioAd.getClass().getDeclaredField("adapter");
        adapter.setAccessible(true);
        ((RewardedVideoAdListener) adapter.get(RewardVideoCachePool.rewardVedioAd)).onRewardedVideoAdClosed();
        // flush lets the answer to the close reach GameRecorder before the full call list is
        // compared.
        flush();
        assertEquals(Arrays.asList("nativeCanReceiveAward(t2-first, true)", "nativeCanReceiveAward(t2-skipped, false)"),
                GameRecorder.calls());
    }

    @Test
    public void fifthNotReadyAnswerReloads() {
        // Each round asks both pools with nothing cached. The null checks at the top of rounds two
        // to five show that the first four not-ready answers store no ad, and after the fifth
        // answer both pools load.
        for (int i = 1; i <= 5; i++) {
            assertNull(InterstitialCachePool.insterstitialAd);
            assertNull(RewardVideoCachePool.rewardVedioAd);
            InterstitialCachePool.getInterstitialPreLoadComplete(NEW_GAME);
            RewardVideoCachePool.getRewardVideoPreLoadComplete(REWARD_POS);
            flush();
        }
        // Five rounds of two not-ready answers give ten calls.
        assertEquals(10, GameRecorder.calls().size());
        await(() -> interstitialLoaded() && rewardLoaded());
        InterstitialCachePool.getInterstitialPreLoadComplete(NEW_GAME);
        RewardVideoCachePool.getRewardVideoPreLoadComplete(REWARD_POS);
        flush();
        // The calls after the first ten are the two ready answers, interstitial first as asked.
        assertEquals(Arrays.asList("nativeHasInterstitialAd(" + NEW_GAME + ")", "nativeHasRewardVideoAd(" + REWARD_POS + ")"),
                GameRecorder.calls().subList(10, 12));
    }

    @Test
    public void failedRewardLoadIsAnsweredOnceAndReloaded() {
        // A failed-load flag with no ad gives exactly one not-ready answer, and a new load still
        // follows.
        RewardVideoCachePool.isLoadFailed = true;
        RewardVideoCachePool.getRewardVideoPreLoadComplete(REWARD_POS);
        flush();
        assertEquals(Arrays.asList("nativeNoRewardVideoAd(" + REWARD_POS + ")"), GameRecorder.calls());
        await(InterstitialAndRewardCacheTest::rewardLoaded);
    }

    @Test
    public void noInterstitialAfterRemoveAdsPurchase() {
        InterstitialCachePool.cacheOneInterstitial();
        await(InterstitialAndRewardCacheTest::interstitialLoaded);
        // The remove-ads SKU comes from the app's resources; marking it paid and querying it makes
        // MKGooglePay report the purchase to the game.
        String sku = activity.getString(R.string.freecell_RemoveAds);
        Inventory.PAID_SKUS.add(sku);
        MKGooglePay.queryPurchaseItem(sku);
        awaitCalls("nativeOnResponseQueryIsPurchase(" + sku + ", success)");

        GameRecorder.clear();
        // After the purchase, a show sends the game no call and leaves the cached ad loaded, and
        // AlarmTask then drops the ad instead of renewing it.
        MKActivity.showInterstitialAd(NEW_GAME);
        flush();
        assertTrue(GameRecorder.calls().isEmpty());
        assertTrue(InterstitialCachePool.insterstitialAd.isLoaded());
        new AlarmTask().run();
        flush();
        assertNull(InterstitialCachePool.insterstitialAd);
    }

    private static boolean interstitialLoaded() {
        return InterstitialCachePool.insterstitialAd != null && InterstitialCachePool.insterstitialAd.isLoaded();
    }

    private static boolean rewardLoaded() {
        return RewardVideoCachePool.rewardVedioAd != null && RewardVideoCachePool.rewardVedioAd.isAdLoaded();
    }

    /**
     * Polls until at least as many calls have arrived, then requires the exact list, so an extra
     * or reordered call fails the test.
     */
    private static void awaitCalls(String... calls) {
        await(() -> GameRecorder.calls().size() >= calls.length);
        assertEquals(Arrays.asList(calls), GameRecorder.calls());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the GL thread holds, then what it posted to the UI thread. */
    private void flush() {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            activity.runOnGLThread(done::countDown);
            try {
                done.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Takes name and value pairs and sets static fields, hence the null target; an odd count
     * throws ArrayIndexOutOfBoundsException.
     */
    private static void reset(Class<?> type, Object... namesAndValues) throws Exception {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Field field = type.getDeclaredField((String) namesAndValues[i]);
            field.setAccessible(true);
            field.set(null, namesAndValues[i + 1]);
        }
    }
}
