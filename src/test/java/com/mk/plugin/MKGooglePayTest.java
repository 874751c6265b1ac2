/*
 * Drives MKGooglePay's purchase flow and purchase queries and checks what reaches the game through
 * GameRecorder. The test marks a sku paid by adding it to Inventory.PAID_SKUS. A query's result
 * arrives asynchronously as a nativeOnResponseQueryIsPurchase call, which answered waits for. A
 * paid remove-ads sku sets the static ProduceId_removeAds_hasPurchase, which then keeps native and
 * interstitial ads off while reward videos still load. unpay resets both statics after every test.
 */
package com.mk.plugin;

import static freegame.match3.birdboom.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import AdSdk.AdConstants;
import AdSdk.GameRecorder;
import AdSdk.caches.InterstitialCachePool;
import AdSdk.caches.RewardVideoCachePool;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.mk.common.MKActivity;
import com.mk.utils.google_pay_util.IabHelper;
import com.mk.utils.google_pay_util.Inventory;

import freegame.match3.birdboom.R;
import freegame.match3.birdboom.TestSupport;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Purchases through the billing stand-in, and what a paid remove-ads sku turns off. */
@RunWith(RobolectricTestRunner.class)
public class MKGooglePayTest {
    private AppActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @Before
    public void launch() {
        TestSupport.createProviders();
        GameRecorder.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // billing setup answers on the main looper
    }

    @After
    public void unpay() {
        Inventory.PAID_SKUS.clear();
        MKGooglePay.ProduceId_removeAds_hasPurchase = false;
    }

    private static void answered(String sku, String result) {
        // The recorded call must match the exact text "name(sku, result)".
        await(() -> GameRecorder.calls().contains("nativeOnResponseQueryIsPurchase(" + sku + ", " + result + ")"));
    }

    @Test
    public void purchaseEndsUnpaidAndQueryAnswersFailed() {
        MKGooglePay.launchPurchaseFlow("coin_100");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(IabHelper.ACTION_PURCHASE, started.intent.getAction());
        assertEquals("coin_100", started.intent.getStringExtra("sku"));
        // The purchase screen is started for a result with MKGooglePay's request code, so its
        // reply is routed back to the helper.
        assertEquals(MKGooglePay.m_requestCode, started.requestCode);

        // MKActivity.onActivityResult hands the purchase screen's answer to the helper: the purchase fails unpaid
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        // With no purchase data in the reply, the helper logs an error ending in a null sku
        // instead of reporting a purchase.
        assertTrue(ShadowLog.getLogsForTag(MKGooglePay.TAG).stream()
                .anyMatch(l -> l.msg.startsWith("Error purchasing: ") && l.msg.endsWith("purchase.sku=null")));

        MKGooglePay.queryPurchaseItem("coin_100");
        answered("coin_100", "failed");
        // An unpaid sku answers failed, and no purchase callback reaches the game.
        assertFalse(GameRecorder.calls().stream().anyMatch(c -> c.startsWith("nativeOnGooglePayPurchase")));
        assertFalse(MKGooglePay.ProduceId_removeAds_hasPurchase);
    }

    @Test
    public void paidRemoveAdsTurnsNativeAndInterstitialOffButNotRewardVideos() {
        // An ordinary sku marked paid answers success.
        Inventory.PAID_SKUS.add("coin_100");
        MKGooglePay.queryPurchaseItem("coin_100");
        answered("coin_100", "success");
        assertFalse(MKGooglePay.ProduceId_removeAds_hasPurchase); // paid, but it does not remove ads

        for (int id : new int[] {R.string.freecell_RemoveAds, R.string.freecell_RemoveAdsCoin2299}) {
            String sku = activity.getString(id);
            // The flag is reset before each sku, so each remove-ads sku must set it on its own.
            MKGooglePay.ProduceId_removeAds_hasPurchase = false;
            Inventory.PAID_SKUS.add(sku);
            MKGooglePay.queryPurchaseItem(sku);
            answered(sku, "success");
            assertTrue(sku, MKGooglePay.ProduceId_removeAds_hasPurchase);
        }

        GameRecorder.clear();
        // The cached interstitial is emptied so that any caching attempt would leave it non-null.
        InterstitialCachePool.insterstitialAd = null;
        // This is the first child of the content view, checked below to stay without children.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        MKActivity.showNativeAd(AdConstants.NativeAdPos_FreeTheme);
        MKActivity.createNativeAdLayout(AdConstants.NativeAdPos_FreeTheme);
        MKActivity.showInterstitialAd(AdConstants.InterstitialAdPos_new_game);
        InterstitialCachePool.cacheOneInterstitial();
        RewardVideoCachePool.getRewardVideoPreLoadComplete(AdConstants.RewardVideoAdPos_EnterRoom);
        // The reward video still reaches the game. Waiting for it comes before the checks that no
        // native or interstitial work happened.
        await(() -> GameRecorder.calls().stream().anyMatch(c -> c.contains("RewardVideoAd(RewardVideoAdPos_EnterRoom)")));
        assertEquals(0, frame.getChildCount());
        assertNull(InterstitialCachePool.insterstitialAd);
        assertFalse(GameRecorder.calls().toString(), GameRecorder.calls().stream().anyMatch(c -> c.contains("Interstitial")));
    }
}
