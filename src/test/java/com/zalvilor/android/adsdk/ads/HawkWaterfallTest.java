/*
 * Runs interstitial and rewarded ad units through the Hawk waterfall inside a full AppActivity,
 * recording each listener callback as a string in events. Each test needs the shared test server,
 * started once per class, fresh providers and the fetched ad config, which startApp waits for.
 * interstitial and reward build an ad, listen to it, load it and then drain the main looper, so
 * the waterfall's posted callbacks have run before the caller asserts. adapter then reads which
 * adapter the waterfall settled on.
 */
package com.zalvilor.android.adsdk.ads;

import static freegame.match3.birdboom.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkAdapterBase;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.InterstitialAdapter;

import freegame.match3.birdboom.TestSupport;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every interstitial and reward adapter through the Hawk waterfall; the waterfall's order and end. */
@RunWith(RobolectricTestRunner.class)
public class HawkWaterfallTest {
    private Activity activity;
    /**
     * Callbacks in arrival order, such as loaded, showed, closed; cleared before each unit so an
     * assertion sees that unit's events only.
     */
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void startApp() {
        TestSupport.createProviders();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Units are looked up in the fetched config, so no load may start before it has arrived.
        await(() -> HkMobileAds.isInitConfigSuccess(activity));
    }

    @Test
    public void everyInterstitialAdapterLoadsShowsAndCloses() throws Exception {
        // Each t2-interstitial-N unit must end on the adapter whose sdk type is N, which the
        // getSdkType check confirms.
        for (int sdkId : new int[] {3, 4, 5, 7, 8, 9, 10, 12, 13}) {
            events.clear();
            HkInterstitialAd ad = interstitial("t2-interstitial-" + sdkId);
            assertTrue("sdk " + sdkId, ad.isLoaded());
            assertEquals(sdkId, adapter(ad).getSdkType());
            ad.show();
            idle();
            // Smart only makes its view visible: it reports neither the show nor a close.
            List<String> expected = sdkId == 5 ? Arrays.asList("loaded") : Arrays.asList("loaded", "showed", "closed");
            assertEquals("sdk " + sdkId, expected, events);
        }
    }

    @Test
    public void smartInterstitialIsLoadedOnlyOnceItsLoadCompleted() throws Exception {
        HkInterstitialAd ad = new HkInterstitialAd(activity);
        ad.setAdUnitId("t2-interstitial-5");
        // No idle yet: loadAd picks the adapter at once, but its load completes only through a
        // task on the main looper, so isLoaded stays false until idle runs it.
        ad.loadAd(null);
        InterstitialAdapter smart = (InterstitialAdapter) adapter(ad);
        assertFalse(smart.isLoaded());
        idle();
        assertTrue(smart.isLoaded());
    }

    @Test
    public void smartInterstitialAnswersThatItShowed() throws Exception {
        assertTrue(((InterstitialAdapter) adapter(interstitial("t2-interstitial-5"))).showInterstitial());
    }

    @Test
    public void everyRewardAdapterLoadsShowsAndCompletes() throws Exception {
        for (int sdkId : new int[] {1, 3, 5, 16, 17}) {
            events.clear();
            HKRewardVedioAd ad = reward("t2-reward-" + sdkId);
            assertTrue("sdk " + sdkId, ad.isAdLoaded());
            assertEquals(sdkId, adapter(ad).getSdkType());
            ad.show();
            idle();
            // remove drops the first showed if there is one and does nothing otherwise, so the
            // same list is expected whether or not a network reports the show.
            events.remove("showed");
            assertEquals("sdk " + sdkId, Arrays.asList("loaded", "completed", "closed"), events);
        }
    }

    @Test
    public void waterfallGoesByPriorityUntilAUnitLoadsOrAllFailed() throws Exception {
        // Etap (listed first, priority 4) is not reached: InMobi (1) fails, Facebook (2) has no
        // interstitial adapter, Du (3) loads.
        HkInterstitialAd ordered = interstitial("t2-order");
        assertEquals(Arrays.asList("loaded"), events);
        assertEquals(3, adapter(ordered).getSdkType());

        // Exhausted: one failure, with the code of the last unit tried (Yandex's 2 after InMobi's 0).
        events.clear();
        assertFalse(interstitial("t2-exhausted").isLoaded());
        assertFalse(interstitial("t2-no-such-position").isLoaded());
        assertFalse(reward("t2-reward-exhausted").isAdLoaded());
        // Each exhausted load ends in exactly one failure; the unknown position fails with NO_FILL
        // and the exhausted reward unit with code 0.
        assertEquals(Arrays.asList("failed 2", "failed " + HkInterstitialAd.NO_FILL, "failed 0"), events);
    }

    private HkInterstitialAd interstitial(String unitId) {
        HkInterstitialAd ad = new HkInterstitialAd(activity);
        ad.setAdUnitId(unitId);
        ad.setAdListner(new HkAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedLoad(int code) { events.add("failed " + code); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        // The load starts here with a null request and finishes through tasks on the main looper,
        // which idle runs.
        ad.loadAd(null);
        idle();
        return ad;
    }

    private HKRewardVedioAd reward(String unitId) {
        HKRewardVedioAd ad = new HKRewardVedioAd(activity, unitId);
        ad.setAdListener(new RewardVedioAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailedLoad(int code) { events.add("failed " + code); }
            @Override public void onAdShow() { events.add("showed"); }
            @Override public void onRewardedVideoCompleted() { events.add("completed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        ad.loadAd();
        idle();
        return ad;
    }

    /**
     * getDeclaredField sees only fields declared on the ad's own class, so a subclass of the ad
     * would throw NoSuchFieldException here.
     */
    private static HawkAdapterBase adapter(Object ad) throws Exception {
        Field field = ad.getClass().getDeclaredField("adapter");
        field.setAccessible(true);
        return (HawkAdapterBase) field.get(ad);
    }

    private static void idle() {
        // Runs every task due now on the paused main looper, including any those tasks post in
        // turn.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
