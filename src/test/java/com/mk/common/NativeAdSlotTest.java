/*
 * Checks the free-theme native ad slot that MKActivity keeps in the static
 * nativeAdLayout_freeTheme: from the pooled ad, to the views shown, to the calls made back to the
 * game. setUp and tearDown reset that static, the pools and GameRecorder, since all of them
 * outlive a test. Ads load asynchronously, so the tests wait with await for the pool and the
 * layout. The game calls are checked only after drainGlThread has run what was posted to the GL
 * thread.
 */
package com.mk.common;

import static freegame.match3.birdboom.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import AdSdk.AdConstants;
import AdSdk.AdSdkLayout.NativeAdLayout;
import AdSdk.GameRecorder;
import AdSdk.caches.NativeCacheUtils;

import com.zalvilor.android.adsdk.ads.mediator.pool.AdPool;
import com.zalvilor.android.adsdk.ads.mediator.pool.NativePoolTest;

import freegame.match3.birdboom.R;
import freegame.match3.birdboom.TestSupport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native ad in the free-theme slot, and its close button rules. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdSlotTest {
    private static final String POS = AdConstants.NativeAdPos_FreeTheme;
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.createProviders();
        NativePoolTest.resetPools();
        MKActivity.nativeAdLayout_freeTheme = null;
        GameRecorder.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        NativePoolTest.finishLoads();
        MKActivity.nativeAdLayout_freeTheme = null;
    }

    /** Runs what was posted to the GL thread so far (it runs tasks in order). */
    private void drainGlThread() throws InterruptedException {
        // The latch task runs after every task posted before it. The 10-second bound turns a stuck
        // GL thread into a failure instead of a hang.
        CountDownLatch latch = new CountDownLatch(1);
        activity.runOnGLThread(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /** The game caches the free-theme ad, then shows it; returns the slot's layout. */
    private NativeAdLayout showPooledAd() {
        NativeCacheUtils.cacheAllNativeAd();
        // The pool is filled under the ad unit key of the free-theme position.
        await(() -> AdPool.getInstance(null).hasAd("hawk-native-free-theme"));
        MKActivity.showNativeAd(POS);
        // Both the layout and its mAdView are awaited, because the layout static can be set before
        // the ad view is.
        await(() -> MKActivity.nativeAdLayout_freeTheme != null && MKActivity.nativeAdLayout_freeTheme.mAdView != null);
        return MKActivity.nativeAdLayout_freeTheme;
    }

    @Test
    public void pooledHawkAdShowsInTheFreeThemeSlotAndIsHiddenShownAndRemoved() throws Exception {
        MKActivity.showNativeAd(POS);
        // An empty pool is the precondition: showing with no pooled ad must not create a layout.
        assertNull("no pooled ad: no layout", MKActivity.nativeAdLayout_freeTheme);

        NativeAdLayout layout = showPooledAd();
        // The layout is attached under the activity window's decor view.
        assertSame(activity.getWindow().getDecorView(), layout.getRootView());
        assertSame(layout.mAdView, layout.nativeAdContainer.getChildAt(0));
        // The title comes from the served ad, so it shows the ad's data is bound into the view.
        assertEquals("Bird Boom Deluxe", ((TextView) layout.mAdView.findViewById(R.id.native_ad_title)).getText().toString());
        drainGlThread();
        assertTrue(GameRecorder.calls().contains("nativeOnShowADLayer()"));

        GameRecorder.clear();
        MKActivity.hideAllNativeAd();
        drainGlThread();
        assertEquals(View.GONE, layout.nativeAdContainer.getVisibility());
        // Hiding all ads sets the container GONE and asks the game to reset the pop-menu
        // background.
        assertTrue(GameRecorder.calls().contains("removeAllAdResetPopMenuBg()"));

        MKActivity.createNativeAdLayout(POS);
        assertSame("an existing layout is shown again", layout, MKActivity.nativeAdLayout_freeTheme);
        // createNativeAdLayout reuses the existing layout instead of building a new one, and makes
        // it visible again.
        assertEquals(View.VISIBLE, layout.nativeAdContainer.getVisibility());
        MKActivity.hideNativeAd(POS);
        MKActivity.appearNativeAd(POS);
        assertEquals(View.VISIBLE, layout.nativeAdContainer.getVisibility());

        // The thread is drained and the recorder cleared so that only removeAllAd's calls are
        // recorded.
        drainGlThread();
        GameRecorder.clear();
        MKActivity.removeAllAd();
        drainGlThread();
        assertNull(layout.getParent());
        assertNull(MKActivity.nativeAdLayout_freeTheme);
        // Removing detaches the layout, clears the static, and makes exactly one game call.
        assertEquals("[removeAllAdResetPopMenuBg()]", GameRecorder.calls().toString());
    }

    @Test
    public void closeButtonAppearsAndRespondsAtTheConfiguredRates() {
        // The bounds below assume both configured rates are 0.5.
        assertEquals("0.5", activity.getString(R.string.nativeAd_close_appear_rate));
        assertEquals("0.5", activity.getString(R.string.nativeAd_close_response_rate));
        NativeAdLayout layout = showPooledAd();
        View close = layout.mAdView.findViewById(R.id.btn_closeNativeAd);
        int shown = 0;
        int responding = 0;
        // Each call draws anew, so 1000 calls give binomial counts.
        for (int i = 0; i < 1000; i++) {
            MKActivity.randomAppearCloseBtn(layout);
            if (close.getVisibility() == View.VISIBLE) {
                shown++;
                responding += close.isClickable() ? 1 : 0;
            } else {
                assertFalse("a hidden button never responds", close.isClickable());
            }
        }
        // 1 - 0.5 of the calls show it, 0.5 of those respond (bounds are > 6 standard deviations wide).
        assertTrue("shown " + shown, shown > 400 && shown < 600);
        // With about 500 shown, responding has mean 250 and standard deviation about 11.2. The
        // bounds 175 to 325 are about ±75, or 6.7 deviations.
        assertTrue("responding " + responding, responding > shown * 0.35 && responding < shown * 0.65);

        // Made clickable so the click reaches its handler whatever the last random draw was.
        close.setClickable(true);
        close.performClick();
        assertEquals("the close button hides the ad's container", View.GONE, layout.nativeAdContainer.getVisibility());
    }
}
