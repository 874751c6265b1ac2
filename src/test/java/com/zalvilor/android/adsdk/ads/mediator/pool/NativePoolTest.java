/*
 * Tests the native ad pool: HkAdPool.power or AdPool.start gives each position id an AdPoolManager
 * that runs load rounds over its units until it holds its capacity, and the tests poll that state
 * and count the reports the shared test server received. AdPool, NativeAdCache and
 * NativeCacheUtils keep process-wide state, so setUp puts them back to unstarted through
 * reflection and tearDown waits for rounds in flight. resetPools, finishLoads, manager and reports
 * are public static so another test class can use them on the same pool.
 */
package com.zalvilor.android.adsdk.ads.mediator.pool;

import static freegame.match3.birdboom.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import AdSdk.NativeAdPosEnum;
import AdSdk.caches.NativeCacheUtils;
import AdSdk.view.NativeViewBuild;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mopub.nativeads.ViewBinder;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.HkAdPool;
import com.zalvilor.android.adsdk.ads.HkMobileAds;
import com.zalvilor.android.adsdk.ads.HkNativeAdFactory;
import com.zalvilor.android.adsdk.ads.internal.AdInitializer;
import com.zalvilor.android.adsdk.ads.logging.AdPrefs;
import com.zalvilor.android.adsdk.ads.mediator.HawkAdRequest;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.iadapter.HawkNativeAdapter;
import com.zalvilor.android.adsdk.ads.mediator.threading.TaskRunner;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;

import freegame.match3.birdboom.R;
import freegame.match3.birdboom.TestSupport;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Native ad caching, the native adapters and the pool rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class NativePoolTest {
    /**
     * The application context, re-read in each setUp because Robolectric gives each test a new
     * application.
     */
    private Context app;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.createProviders();
        app = RuntimeEnvironment.getApplication();
        resetPools();
    }

    @After
    public void tearDown() throws Exception {
        finishLoads();
    }

    /** AdPool and its caches are process-wide singletons that start once: put them back to unstarted. */
    public static void resetPools() throws Exception {
        // The app's prefs are new in each test, the config fetched at the first start is not: put it back.
        Context app = RuntimeEnvironment.getApplication();
        await(() -> HkMobileAds.isInitConfigSuccess(app));
        // getConfig returns the config as JSON text; its app object and its cssnId, internalId and
        // keyWord strings go back under the same pref names.
        JSONObject config = new JSONObject(AdInitializer.getInstance().getConfig(null));
        AdPrefs.putString(app, "app_id", config.getJSONObject("app").toString());
        AdPrefs.putString(app, "cssnId", config.getString("cssnId"));
        AdPrefs.putString(app, "internalId", config.getString("internalId"));
        AdPrefs.putString(app, "keyWord", config.getString("keyWord"));
        // Rebuilds the keyword filter from the keyWord pref just written, undoing a filter an
        // earlier test set, as the priority test does.
        HawkNativeAdapter.updateFilter(app);
        finishLoads();
        AdPool pool = AdPool.getInstance(null);
        ((Map<?, ?>) field(AdPool.class, "pools").get(pool)).clear();
        // With the pools map emptied, these flags, counts and configs cleared and the cleaner
        // stopped, the next power call counts as the first start, which the tests' expected 1
        // relies on, and no purge or refill of an old pool runs during the next test.
        field(AdPool.class, "initialized").set(pool, false);
        field(AdPool.class, "starting").set(pool, false);
        field(AdPool.class, "startedCount").set(pool, 0);
        field(AdPool.class, "poolIds").set(pool, null);
        field(AdPool.class, "poolCounts").set(pool, null);
        pool.configs = null;
        ((CacheCleaner) field(AdPool.class, "checker").get(pool)).stop();
        AdPool.contextRef = null;
        ((Map<?, ?>) field(NativeAdCache.class, "cache").get(NativeAdCache.getInstance())).clear();
        // Ads parked as duplicates were just dropped from NativeAdCache; mHkAdPool is static, so
        // it is written with a null target and NativeCacheUtils no longer holds the old HkAdPool.
        field(NativeCacheUtils.class, "mHkAdPool").set(null, null);
    }

    /**
     * Lets the pools' rounds in flight end and what they posted to the pool thread run. Call it before a
     * reset, which they would mark started, and after each test, whose main looper holds their answers.
     */
    public static void finishLoads() throws Exception {
        Map<?, ?> pools = (Map<?, ?>) field(AdPool.class, "pools").get(AdPool.getInstance(null));
        // A pool counts as busy while its requesting flag is set; the wait ends when no pool has a
        // round running.
        await(() -> pools.values().stream().noneMatch(manager -> requesting((AdPoolManager) manager)));
        CountDownLatch poolThread = new CountDownLatch(1);
        // The latch is counted down only when the pool thread reaches this task, after what the
        // finished rounds queued before it; the ten-second bound fails the test instead of hanging
        // it.
        TaskRunner.post(poolThread::countDown);
        assertTrue(poolThread.await(10, TimeUnit.SECONDS));
    }

    private static Field field(Class<?> c, String name) throws Exception {
        // Private fields of the pool classes are read this way; a static field takes a null
        // target.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The running pool of a position. */
    public static AdPoolManager manager(String positionId) {
        // Null while the position has no pool, which the first test waits past; reflection errors
        // become an AssertionError so this can run inside await lambdas.
        try {
            return (AdPoolManager) ((Map<?, ?>) field(AdPool.class, "pools").get(AdPool.getInstance(null))).get(positionId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * True while the position's pool has a load round running.
     */
    private static boolean refilling(String positionId) {
        return requesting(manager(positionId));
    }

    private static boolean requesting(AdPoolManager pool) {
        try {
            return field(AdPoolManager.class, "requesting").getBoolean(pool);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Reports of one event for one unit that reached the server. */
    public static long reports(String event, String unitId) {
        // The server keeps hits from every test, so counts are absolute: tests use unit ids no
        // other test asks for, or compare with a count taken earlier, as the expiry test does.
        return TestSupport.server.received("/report").stream()
                .filter(h -> event.equals(h.params.get("event")) && unitId.equals(h.params.get("unitId"))).count();
    }

    /**
     * Returns power's result: 1 when this call started the pools, 0 when they were already
     * started.
     */
    private int start(HawkAdRequest request, String[] ids, int[] counts) {
        return new HkAdPool(app).power(request, ids, counts);
    }

    /** Takes an ad once the pool offers one (a round's end is reported to the pool just after it ends). */
    private static Object takeAd(String positionId) {
        await(() -> AdPool.getInstance(null).hasAd(positionId));
        // fetchAd's entry is unwrapped twice to reach the network's own ad object, whose class the
        // tests check.
        return AdPool.getInstance(null).fetchAd(positionId).getAd().getAd();
    }

    @Test
    public void cachedFreeThemeAdIsFilledAndPauseStopsTheRefillUntilRecovered() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        String pos = app.getString(R.string.freecell_freeTheme_native);
        NativeCacheUtils.cacheAllNativeAd();
        // cacheAllNativeAd starts the free-theme pool with room for one ad; after the take below,
        // the pool refills back to one.
        await(() -> manager(pos) != null && manager(pos).countAds() == 1);
        assertEquals("Bird Boom Deluxe", ((HawkNativeAd) takeAd(pos)).getAdTitle());
        await(() -> manager(pos).countAds() == 1);

        NativeCacheUtils.pauseAllNativeCache();
        assertTrue(manager(pos).isPaused());
        // Taking the only ad of a running pool would start a refill round; paused, it must not.
        takeAd(pos);
        assertFalse("a paused pool is not refilled", refilling(pos));
        NativeCacheUtils.recoverAllNativeCache();
        assertFalse(manager(pos).isPaused());
        await(() -> manager(pos).countAds() == 1);
    }

    @Test
    public void everyNativeAdapterLoadsThroughItsNetworkIntoThePool() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // The class-name fragment expected for sdk 1 to 15, in order; each is matched with
        // contains against the class of the ad taken from t1-nN.
        String[] types = {"gms.ads.formats.NativeAppInstallAd", "facebook.ads.NativeAd", "duapps.ad.DuNativeAd",
            "etap.EtapNative", "smartadserver.android.library.model.SASNativeAdElement", "glispa.GlispaNativeAssetsAd",
            "yandex.mobile.ads.nativeads.NativeAppInstallAd", "altamob.AltamobAd", "inmobi.ads.InMobiNative",
            "my.target.nativeads.banners.NativePromoBanner", "mobvista.msdk.out.Campaign", "mopub.nativeads.NativeAd",
            "flurry.android.ads.FlurryAdNative", "java.util.", "ads.com.adsdk.admanagers.adutils.AdManager"};
        String[] ids = new String[16];
        for (int sdkId = 1; sdkId <= 15; sdkId++) {
            ids[sdkId - 1] = "t1-n" + sdkId;
        }
        // A sixteenth position for sdk 1, whose ad renders as a content ad below rather than an
        // app-install ad.
        ids[15] = "t1-n1c";
        HawkAdRequest request = new HawkAdRequest().setMoPubViewBinder(new ViewBinder.Builder(R.layout.hawk_native_ad_layout).build());
        assertEquals(1, start(request, ids, null));
        // Waits until every one of the sixteen positions holds an ad.
        await(() -> {
            for (String id : ids) {
                if (!AdPool.getInstance(null).hasAd(id)) return false;
            }
            return true;
        });
        for (int sdkId = 1; sdkId <= 15; sdkId++) {
            // String.valueOf turns a missing HKNativeAd into the text null, so that sdk fails the
            // assertion with its number instead of a NullPointerException.
            String type = String.valueOf(HkNativeAdFactory.getAdPoolInstance(app, ids[sdkId - 1]) != null ? takeAd(ids[sdkId - 1]).getClass().getName() : null);
            assertTrue("sdk " + sdkId + ": " + type, type.contains(types[sdkId - 1]));
        }
        // The slot's branches for the networks' own ad types.
        assertTrue(render("t1-n1") instanceof NativeAppInstallAdView);
        assertTrue(render("t1-n1c") instanceof NativeContentAdView);
        assertNotNull(render("t1-n2").findViewById(R.id.ad_choices_container));
    }

    private View render(String positionId) {
        await(() -> AdPool.getInstance(null).hasAd(positionId));
        HKNativeAd ad = HkNativeAdFactory.getAdPoolInstance(app, positionId);
        Object[] loaded = new Object[1];
        ad.setNativeAdListener(new HkNativeAdListener() {
            public void onNativeAdLoaded(Object o) { loaded[0] = o; }
            public void onNativeAdFailed(int code) { fail("failed " + code); }
            public void onAdClick() { }
        });
        // The ad comes straight from the pool, so the listener must already have run when loadAd
        // returns; nothing is awaited before the check.
        ad.loadAd();
        assertNotNull(loaded[0]);
        return NativeViewBuild.createAdView(app, ad, loaded[0], NativeAdPosEnum.Banner);
    }

    @Test
    public void unitsAreTriedInPriorityOrderFallingBackOnFailureAndOnFilteredKeywords() throws Exception {
        assertEquals(1, start(new HawkAdRequest(), new String[] {"t1-prio"}, null));
        // t1-prio-a fails and is reported, the next unit fills, and t1-prio-c, lower still, is
        // never requested.
        assertTrue(takeAd("t1-prio") instanceof com.facebook.ads.NativeAd);
        assertEquals(1, reports("load_fail", "t1-prio-a"));
        assertEquals(0, reports("request", "t1-prio-c"));

        resetPools();
        // Spaces around the entries and an empty last entry still leave t1-prio-b filtered out.
        AdPrefs.putString(app, "keyWord", " Gems, Title t1-prio-b ,");
        HawkNativeAdapter.updateFilter(app);
        try {
            start(new HawkAdRequest(), new String[] {"t1-prio"}, null);
            assertTrue(takeAd("t1-prio") instanceof com.yandex.mobile.ads.nativeads.NativeAppInstallAd);
            // The filtered unit is reported with error code 13 and the waterfall moves on to the
            // next unit.
            assertTrue(TestSupport.server.received("/report").stream().anyMatch(h -> "t1-prio-b".equals(h.params.get("unitId"))
                    && "13".equals(h.params.get("errorCode"))));
        } finally {
            // Resetting again keeps this keyword filter and pool out of the next test.
            resetPools();
        }
    }

    @Test
    public void failedUnitIsRetriedAndASlowOneTimesOutButItsLateAdIsKept() throws Exception {
        // A copy of hk-native-1's answer, retitled and delayed by 1.5 seconds, served as unit
        // t1-slow.
        JSONObject slow = new JSONObject(TestSupport.server.data().getJSONObject("native").getJSONObject("hk-native-1").toString());
        TestSupport.server.data().getJSONObject("native").put("t1-slow", slow.put("title", "Late ad").put("delayMs", 1500));
        start(new HawkAdRequest(), new String[] {"t1-retry"}, null);
        await(() -> reports("request", "t1-slow") == 1);
        // Advancing the main looper's clock by 300 ms lets the round's timeout fire while the slow
        // answer is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await(() -> manager("t1-retry").countAds() == 1);
        assertEquals("retry count 5 is capped at 2 retries", 3, reports("request", "t1-retry-a"));
        await(() -> reports("load_success", "t1-slow") == 1);
        assertEquals("the late ad is kept", 2, manager("t1-retry").countAds());
        // The late ad is handed out first, then the ad of the unit that filled after the timeout.
        assertTrue(takeAd("t1-retry") instanceof HawkNativeAd);
        assertTrue(takeAd("t1-retry") instanceof com.facebook.ads.NativeAd);
        TestSupport.server.data().getJSONObject("native").remove("t1-slow");
    }

    @Test
    public void failureAfterTheTimeoutIsNotRetried() throws Exception {
        // t1-late-a answers HTTP 500, but only after 1.5 seconds, well past the timeout that the
        // 300 ms idle below fires.
        TestSupport.server.data().getJSONObject("native").put("t1-late-a", new JSONObject("{\"httpStatus\":500,\"delayMs\":1500}"));
        try {
            start(new HawkAdRequest(), new String[] {"t1-late"}, null);
            await(() -> reports("request", "t1-late-a") == 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            await(() -> TestSupport.server.received("/report").stream().anyMatch(h -> "load_fail".equals(h.params.get("event"))
                    && "t1-late-a".equals(h.params.get("unitId")) && "0".equals(h.params.get("errorCode"))));
            // The failure arrives after the round gave up on the unit, so its retry count of 1 is
            // never spent.
            assertEquals("retry count 1 is not used after the timeout", 1, reports("request", "t1-late-a"));
        } finally {
            TestSupport.server.data().getJSONObject("native").remove("t1-late-a");
        }
    }

    @Test
    public void duplicateAdIsParkedAndReusedWithoutANewLoad() {
        // Count 2, one ad a round: the second round's ad repeats the first and is parked, the third round takes it back.
        start(new HawkAdRequest(), new String[] {"t1-dup"}, new int[] {2});
        // Two ads held and no round running means the third round has taken the parked ad back.
        await(() -> manager("t1-dup").countAds() == 2 && !refilling("t1-dup"));
        assertEquals(0, NativeAdCache.getInstance().size());
        await(() -> reports("fill", "t1-dup-a") == 1);
        await(() -> reports("request", "t1-dup-a") == 2); // two loads for the two ads
    }

    @Test
    public void adParkedByOneUnitAndTakenByAnotherIsRemovedAsItself() {
        // Both units share a placement: t1-share-a's second ad repeats its first and is parked, t1-share-b takes it.
        start(new HawkAdRequest(), new String[] {"t1-share"}, new int[] {2});
        await(() -> manager("t1-share").countAds() == 2 && !refilling("t1-share"));
        takeAd("t1-share");
        await(() -> manager("t1-share").countAds() == 2 && !refilling("t1-share"));
        assertTrue(takeAd("t1-share") instanceof com.facebook.ads.NativeAd);
        // The parked ad is reported removed twice under t1-share-a, the unit that loaded it,
        // although t1-share-b handed it out.
        await(() -> reports("remove", "t1-share-a") == 2);
    }

    @Test
    public void poolWhoseUnitsWereAllDroppedIsNotLeftRefilling() {
        // t1-gone's only unit names a network without a native adapter: the pool drops it.
        start(new HawkAdRequest(), new String[] {"t1-gone"}, null);
        // With no units left the position serves nothing.
        assertNull(AdPool.getInstance(null).fetchAd("t1-gone"));
        assertFalse("left refilling, it would start no round again, not even on a config update", refilling("t1-gone"));
    }

    @Test
    public void expiredAdIsPurgedByTheCleanerAfterItsDelayAndReplaced() throws Exception {
        start(new HawkAdRequest(), new String[] {"t1-exp"}, null);
        await(() -> manager("t1-exp").countAds() == 1);
        long loads = reports("request", "t1-exp-a");
        assertTrue(AdPool.getInstance(null).hasAd("t1-exp"));
        // Each poll moves the main looper's clock 100 ms so the cleaner's delayed check can come
        // due; a request beyond the earlier count shows the expired ad was purged and replaced.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return reports("request", "t1-exp-a") > loads;
        });
    }

    @Test
    public void countArrayGivesEachPoolItsSize() throws Exception {
        AdPool pool = AdPool.getInstance(app);
        // Starting with no position returns 10.
        assertEquals("no position", 10, pool.start(new HawkAdRequest()));
        try {
            // A count string with a non-numeric entry is refused with IllegalArgumentException.
            pool.start(new HawkAdRequest(), "t1-cnt-a", "[2,x]");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Two ids with one count: t1-cnt-a gets capacity 2 and t1-cnt-b the default.
        assertEquals(1, start(new HawkAdRequest(), new String[] {"t1-cnt-a", "t1-cnt-b"}, new int[] {2}));
        // A second start returns 0 and changes no capacity, whatever count it passes.
        assertEquals("started once", 0, start(new HawkAdRequest(), new String[] {"t1-cnt-b"}, new int[] {3}));
        assertEquals("a two-digit count", 0, start(new HawkAdRequest(), new String[] {"t1-cnt-b"}, new int[] {12}));
        // addPools for a position already running keeps its capacity, so t1-cnt-b stays at 1
        // below.
        pool.addPools("t1-cnt-b", "[12]");
        await(() -> manager("t1-cnt-a").countAds() == 2 && manager("t1-cnt-b").countAds() == 1
                && !refilling("t1-cnt-a") && !refilling("t1-cnt-b"));
        assertEquals(2, manager("t1-cnt-a").getConfig().getCapacity());
        assertEquals("a missing count is 1", 1, manager("t1-cnt-b").getConfig().getCapacity());
    }

    @Test
    public void positionAddedWhileTheStartIsUnderwayIsStarted() {
        start(new HawkAdRequest(), new String[] {"t1-cnt-a"}, null);
        // The position is added while the first start is still loading; it must still get its own
        // pool and an ad.
        AdPool.getInstance(null).addPools("t1-cnt-b");
        await(() -> manager("t1-cnt-b") != null && manager("t1-cnt-b").countAds() == 1);
    }
}
