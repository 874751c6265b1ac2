/*
 * Tests native ads from the Hawk server, both from the pool into the game's native slot and
 * through the two loaders called directly, checking listener calls, opened intents, cached prefs
 * and the tracking and report hits the shared test server received. The server starts once per
 * class and keeps its hits across tests, so tests compare with counts taken first or with unit and
 * ad ids of their own. listener records titles, failure codes and clicks in heard, the list most
 * assertions read, and defaultLoader gives each test a DefaultNativeAdLoader over a fresh manager.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import static freegame.match3.birdboom.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import AdSdk.AdConstants;
import AdSdk.AdSdkLayout.NativeAdLayout;
import AdSdk.GameRecorder;
import AdSdk.caches.NativeCacheUtils;

import com.mk.common.MKActivity;
import com.zalvilor.android.adsdk.ads.internal.Constants;
import com.zalvilor.android.adsdk.ads.internal.RequestManager;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.zalvilor.android.adsdk.ads.mediator.pool.NativePoolTest;
import com.zalvilor.android.adsdk.ads.net.NetError;
import com.zalvilor.android.adsdk.ads.net.Request;
import com.zalvilor.android.adsdk.ads.net.TimeoutError;
import com.zalvilor.hawkserver.HawkServerStandIn;

import freegame.match3.birdboom.R;
import freegame.match3.birdboom.TestSupport;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Native ads from the Hawk server (request type 2) and its default ads, with their tracking and reports. */
@RunWith(RobolectricTestRunner.class)
public class HawkServerAdsTest {
    private static HawkServerStandIn server;
    private final List<Object> heard = new ArrayList<>();
    /**
     * Every loaded ad is cast to HawkNativeAd to record its title.
     */
    private final HkNativeAdListener listener = new HkNativeAdListener() {
        public void onNativeAdLoaded(Object ad) {
            heard.add(((HawkNativeAd) ad).getAdTitle());
        }

        public void onNativeAdFailed(int code) {
            heard.add(code);
        }

        public void onAdClick() {
            heard.add("click");
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.startServer();
    }

    @Before
    public void setUp() {
        GameRecorder.clear();
        TestSupport.createProviders();
    }

    /**
     * Counts all hits on the path so far, across the class's tests, whose key parameter equals
     * value.
     */
    private static int count(String path, String key, String value) {
        return (int) server.received(path).stream().filter(h -> value.equals(h.params.get(key))).count();
    }

    @Test
    public void serverAdFillsThePoolAndRendersInTheNativeSlot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pool singleton may still hold rounds and ads from earlier tests, so it is put back
        // to unstarted before the activity starts it.
        NativePoolTest.resetPools();
        Robolectric.buildActivity(AppActivity.class).setup();
        // Cleared so the wait below ends only once showNativeAd has built a new layout.
        MKActivity.nativeAdLayout_freeTheme = null;
        int impressions = server.received("/track/impression").size();
        int clicks = server.received("/track/click").size();

        NativeCacheUtils.cacheAllNativeAd();
        // showNativeAd is called again on each poll until it produces the layout.
        await(() -> {
            MKActivity.showNativeAd(AdConstants.NativeAdPos_FreeTheme);
            return MKActivity.nativeAdLayout_freeTheme != null;
        });
        NativeAdLayout layout = MKActivity.nativeAdLayout_freeTheme;
        // The ad view is attached after the layout exists, so it is awaited separately.
        await(() -> layout.mAdView != null);
        assertEquals("Bird Boom Deluxe", ((TextView) layout.mAdView.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(layout.mAdView, layout.nativeAdContainer.getChildAt(0));
        // GameRecorder holds the calls made to the game side; showing the slot records
        // nativeOnShowADLayer there.
        await(() -> GameRecorder.calls().contains("nativeOnShowADLayer()"));
        assertTrue(count("/native", "spaceId", "hk-native-1") > 0);
        assertTrue(count("/report", "event", "load_success") > 0);
        await(() -> server.received("/report").stream().anyMatch(h -> "ad_result".equals(h.params.get("event"))
                && "14".equals(h.params.get("platformType")) && "HAWK".equals(h.params.get("platformName"))));
        assertTrue(server.received("/track/load").size() > 0);
        await(() -> server.received("/track/impression").size() > impressions);

        // Clicking the call-to-action sends a click track and opens the click-through URL in an
        // activity.
        layout.mAdView.findViewById(R.id.native_ad_call_to_action).performClick();
        await(() -> server.received("/track/click").size() > clicks);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/track/click-through", opened.getDataString());
        // The static layout and the pool's rounds are cleared so nothing of this test reaches the
        // next.
        MKActivity.nativeAdLayout_freeTheme = null;
        NativePoolTest.finishLoads();
    }

    /**
     * Writes a static field, through which the private singletons are swapped.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** A DefaultNativeAdLoader over a new manager (the manager is a singleton holding its ad list). */
    private DefaultNativeAdLoader defaultLoader(Application app) throws Exception {
        // With the singleton cleared the loader gets a new manager, so no ad list or rotation
        // carries over from another test.
        setStatic(DefaultNativeAdManager.class, "instance", null);
        DefaultNativeAdLoader loader = new DefaultNativeAdLoader(app, "t3-default");
        loader.registerNativeListener(listener);
        return loader;
    }

    @Test
    public void defaultAdsInPriorityOrderReportAndOpenStoreOrBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int asked = server.received("/poly/aapi/getad/iaNative").size();
        DefaultNativeAdLoader loader = defaultLoader(app);
        // The first ad in priority order is the app ad Gem Swap; its click opens the store app on
        // its package's page.
        loader.loadAd(app, new HashMap(), null, listener);
        await(() -> heard.size() == 1);
        assertEquals("Gem Swap", heard.get(0));
        assertEquals("Gem Swap", ((HawkNativeAd) loader.getAd()).getAdTitle());
        FrameLayout view = new FrameLayout(app);
        view.addView(new View(app));
        loader.registerNativeAdview(view);
        view.getChildAt(0).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("market://details?id=com.example.gems", store.getDataString());

        // The second load rotates to the web ad at once, from the list held since the first
        // answer.
        loader.loadAd(app, new HashMap(), null, listener);
        assertEquals(Arrays.asList("Gem Swap", "click", "Puzzle News"), heard);
        view.getChildAt(0).performClick();
        assertEquals(server.baseUrl() + "/track/web", shadowOf(app).getNextStartedActivity().getDataString());
        await(() -> count("/report", "adId", "d-web") == 1 && count("/report", "event", "impression") > 0);
        // Two loads but one new request: the second ad came from the list already fetched.
        assertEquals(asked + 1, server.received("/poly/aapi/getad/iaNative").size());
        // Reports are sent on parallel threads, so each is awaited.
        await(() -> server.received("/report").stream().anyMatch(h -> "impression".equals(h.params.get("event"))
                && "d-app".equals(h.params.get("adId")) && "t3-default".equals(h.params.get("unitId"))));
        await(() -> server.received("/report").stream().filter(h -> "click".equals(h.params.get("event"))
                && "d-app".equals(h.params.get("adId"))).count() == 1);
    }

    @Test
    public void dayOldCacheAsksAgainAndErrorCode10ClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("hawk_ads", Context.MODE_PRIVATE);
        Object answer = server.data().get("iaNative");
        // A cached answer with verify key vk-old, written 86400000 ms (24 hours) ago; commit
        // stores it before the loader reads it.
        prefs.edit().putBoolean("defaultNativeSuccess", true).putString("defaultNativeVerifykey", "vk-old")
                .putString("defaultNativeData", answer.toString())
                .putLong("defaultNativeTime", System.currentTimeMillis() - 86400000L).commit();
        // The refresh will be refused with HTTP 400 and error code 10.
        server.data().put("iaNative", new JSONObject("{\"httpStatus\":400,\"code\":10}"));
        try {
            int errors = count("/report", "errorCode", "10");
            DefaultNativeAdLoader loader = defaultLoader(app);
            loader.loadAd(app, new HashMap(), null, listener);
            // The cached ad is delivered at once, before the refresh; a second entry follows once
            // the refused refresh returns.
            assertEquals(Arrays.asList("Gem Swap"), heard);
            await(() -> heard.size() == 2);
            // The refresh sends the cached verify key.
            assertEquals(1, count("/poly/aapi/getad/iaNative", "verifyKey", "vk-old"));
            // Error code 10 clears all four cached keys.
            assertFalse(prefs.contains("defaultNativeData") || prefs.contains("defaultNativeSuccess")
                    || prefs.contains("defaultNativeTime") || prefs.contains("defaultNativeVerifykey"));
            await(() -> count("/report", "errorCode", "10") == errors + 1);
        } finally {
            // Restores the normal answer for later tests even when an assertion failed.
            server.data().put("iaNative", answer);
        }
    }

    @Test
    public void dayOldCacheGivesWayToTheNewAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-ad cache, a day old, with no verify key.
        app.getSharedPreferences("hawk_ads", Context.MODE_PRIVATE).edit().putBoolean("defaultNativeSuccess", true)
                .putString("defaultNativeData", "{\"ads\":[{\"adId\":\"d-old\",\"creative\":{\"title\":\"Old Game\"}}]}")
                .putLong("defaultNativeTime", System.currentTimeMillis() - 86400000L).commit();
        defaultLoader(app).loadAd(app, new HashMap(), null, listener);
        // No second loadAd call: the loader delivers again once the new answer arrives.
        await(() -> heard.size() == 2);
        // The rotation goes on (second ad) in the new answer's ads.
        assertEquals(Arrays.asList("Old Game", "Puzzle News"), heard);
    }

    @Test
    public void installedAppIsSkipped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo gems = new PackageInfo();
        gems.packageName = "com.example.gems";
        // With com.example.gems installed, its app ad is skipped and both loads give the web ad.
        shadowOf(app.getPackageManager()).installPackage(gems);
        DefaultNativeAdLoader loader = defaultLoader(app);
        loader.loadAd(app, new HashMap(), null, listener);
        await(() -> heard.size() == 1);
        loader.loadAd(app, new HashMap(), null, listener);
        assertEquals(Arrays.asList("Puzzle News", "Puzzle News"), heard);
    }

    @Test
    public void errorKindsEndInTheLoadersFailureCodes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Map<String, String> params = new HashMap<>();
        // t3-none is a unit the server has no ad for.
        params.put("hawkunitId", "t3-none");
        params.put("requestUrl", server.baseUrl() + "/native");
        new HawkNativeAdLoader().loadAd(app, params, null, listener);
        await(() -> heard.size() == 1);
        params.put("requestUrl", "http://127.0.0.1:" + closedPort + "/native");
        new HawkNativeAdLoader().loadAd(app, params, null, listener);
        await(() -> heard.size() == 2);
        String base = Constants.getServerBase();
        // Pointing the server base at the closed port makes the default loader's request fail too.
        Constants.setServerBase("http://127.0.0.1:" + closedPort);
        try {
            defaultLoader(app).loadAd(app, new HashMap(), null, listener);
            await(() -> heard.size() == 3);
        } finally {
            Constants.setServerBase(base);
        }
        RequestManager requests = RequestManager.getInstance(app);
        // The replacement RequestManager answers synchronously with whatever answer holds: a
        // NetError goes to the error listener, anything else is the response text.
        Object[] answer = {new TimeoutError(new SocketTimeoutException())};
        setStatic(RequestManager.class, "instance", new RequestManager() {
            @Override
            public void sendRequest(Context context, String tag, String url, Map<String, String> params,
                                    Request.ResponseListener<String> onResponse, Request.ErrorListener onError) {
                if (answer[0] instanceof NetError) {
                    onError.onErrorResponse((NetError) answer[0]);
                } else {
                    onResponse.onResponse((String) answer[0]);
                }
            }
        });
        try {
            new HawkNativeAdLoader().loadAd(app, params, null, listener);
            answer[0] = new NetError(null, new IOException("reset"));
            new HawkNativeAdLoader().loadAd(app, params, null, listener);
            answer[0] = "";
            new HawkNativeAdLoader().loadAd(app, params, null, listener);
            defaultLoader(app).loadAd(app, new HashMap(), null, listener);
        } finally {
            setStatic(RequestManager.class, "instance", requests);
        }
        // In call order: no ad gives 0, refused connection 2, default loader refused 3, timeout 2,
        // other network error 0, and an empty answer 3 from either loader.
        assertEquals(Arrays.asList(0, 2, 3, 2, 0, 3, 3), heard);
    }
}
