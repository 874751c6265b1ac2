/*
 * Runs in-app billing through IabHelper and reports purchase and ownership results to native code.
 * initGooglePay builds the helper from a key string resource and starts asynchronous setup, whose
 * outcome sets m_googlePay_available. Purchase and query requests do nothing while that flag is
 * false. launchPurchaseFlow starts a purchase on the UI thread, consumes every successful
 * purchase, and reports success or failure to NativeApi on the GL thread. queryPurchaseItem asks
 * the inventory whether a SKU is owned, reports the answer the same way, and records ownership of
 * the remove-ads SKUs in a static flag.
 */
package com.mk.plugin;

import AdSdk.NativeApi;

import android.util.Log;

import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;
import com.mk.utils.google_pay_util.IabHelper;
import com.mk.utils.google_pay_util.IabResult;
import com.mk.utils.google_pay_util.Inventory;
import com.mk.utils.google_pay_util.Purchase;

import freegame.match3.birdboom.R;

public class MKGooglePay {

    public static String TAG = "Match3 MKGooglePay";
    /**
     * Request code passed when the purchase flow is launched, so results carrying it belong to
     * that flow.
     */
    public static int m_requestCode = 10001;
    public static IabHelper mGooglePayHelper;
    /**
     * Written only by the setup callback and false until setup finishes, so requests made earlier
     * are skipped without notice.
     */
    public static boolean m_googlePay_available;
    /**
     * Set by queryPurchaseItem when either remove-ads SKU is found owned, and never reset to false
     * in this class.
     */
    public static boolean ProduceId_removeAds_hasPurchase = false;


    /**
     * Setup is asynchronous, so this method returns before m_googlePay_available is written.
     */
    public static void initGooglePay() {
        String lincenseKey = connectBase64Key();
        mGooglePayHelper = new IabHelper(MKActivity.getInstance(), lincenseKey);
        mGooglePayHelper.enableDebugLogging(true);
        mGooglePayHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("MKGooglePay", "MKGooglePay startSetup Problem setting up In-app Billing: " + false);
                    m_googlePay_available = false;
                }else{
                    Log.d("MKGooglePay", "MKGooglePay startSetup Problem setting up In-app Billing: " + true);
                    m_googlePay_available = true;
                }
            }
        });
    }

    /**
     * If the helper's dispose throws, the exception propagates before the field is cleared.
     * Otherwise the field is nulled, so a later launchPurchaseFlow builds a new helper.
     */
    public static void dispose() throws IabHelper.IabAsyncInProgressException {
        if (mGooglePayHelper != null) {
            mGooglePayHelper.dispose();
        }
        mGooglePayHelper = null;
    }

    /**
     * Reads the billing key from the google_pay_app_id string resource, and the helper uses it as
     * its license key.
     */
    public static String connectBase64Key() {
        return MKActivity.getInstance().getString(R.string.google_pay_app_id);
    }

    /**
     * The whole flow is posted to the UI thread, and each call builds its own listener that
     * captures sku.
     */
    public static void launchPurchaseFlow(final String sku) {
        Log.d(TAG, "Freecell launchPurchaseFlow,sku = " + sku);
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // callback for when a purchase is finished
                final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, final Purchase purchase) {
                        Log.d(TAG, "Error purchasing: " + result + " purchase.sku=" + (purchase == null ? "null" : purchase.getSku()));

                        // A failed result is reported to native code only when a Purchase object
                        // came back. A failure with a null purchase just returns, and nothing is
                        // reported.
                        if (result.isFailure()) {
                            // Handle error
                            if (purchase != null) {
                                final MKActivity instance = (MKActivity) MKActivity.getInstance();
                                // Native callbacks are posted to the GL thread instead of being
                                // called from the billing callback.
                                instance.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.d(TAG, "Error purchasing: pass ");                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]" + "purchaseFailed");
                                        NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "failed");
                                    }
                                });
                            }
                            return;
                        } else {
                            // Every successful purchase is consumed, so the same SKU can be bought
                            // again.
                            Log.d(TAG,"purchasing consumeAsync coin 1"+sku);
                            MKActivity.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Log.d(TAG,"purchasing consumeAsync coin 2"+sku);
                                        // The consume outcome is only logged as an event, and
                                        // neither result changes what native code is told.
                                        mGooglePayHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                                            @Override
                                            public void onConsumeFinished(Purchase mpurchase, IabResult result) {
                                                Log.d(TAG,"purchasing consumeAsync coin"+result);                                                if (result.isSuccess()) {
                                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + mpurchase.getSku() + "]"+"consumeAsyncSuccess");
                                                } else {
                                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + mpurchase.getSku() + "]"+"consumeAsyncFailed");
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        Log.d(TAG, "err consumeAsync coin ");
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Posted independently of the consume task, so native code hears of
                            // success even if consuming fails later.
                            final MKActivity instance = (MKActivity) MKActivity.getInstance();
                            instance.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(TAG, "nativeOnGooglePayPurchase coin purchasing");
                                    MKUtils.logEvent(MKActivity.getInstance(), "sku[" + purchase.getSku() + "]" + "purchaseSuccess");
                                    NativeApi.nativeOnGooglePayPurchase(purchase.getSku(), "success");
                                }
                            });
                        }
                    }
                };

                try {
                    // A null helper triggers setup, but the flag check that follows still reads
                    // the value from before, because the new setup reports later.
                    if (mGooglePayHelper == null) initGooglePay();
                    if (m_googlePay_available) {
                        // Ends any asynchronous operation the helper still marks as running before
                        // it starts the new purchase.
                        mGooglePayHelper.flagEndAsync();
                        // The last argument is the payload string, built here from the SKU.
                        mGooglePayHelper.launchPurchaseFlow(MKActivity.getInstance(), sku, m_requestCode, mPurchaseFinishedListener, "product = " + sku);
                    }
                } catch (Exception e) {
                    // Any exception here is only printed, the listener never fires, and native
                    // code receives no result.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike launchPurchaseFlow, this never creates the helper. It shows a toast naming the SKU,
     * then queries on the UI thread.
     */
    public static void queryPurchaseItem(final String sku) {
        MKSystem.showToast("查询商品是否购买:  sku = " + sku);
        MKActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
                    @Override
                    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                        // There are three reported outcomes: a query failure reports failed, an
                        // inventory that owns sku reports success, and one without it reports
                        // failed. A null inventory on a successful query is only logged, and
                        // native code gets no reply.
                        if (result.isFailure()) {
                            Log.d(TAG, "query111 sku = " + sku + " failed! result = " + result);
                            ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    NativeApi.nativeOnResponseQueryIsPurchase(sku,"failed");
                                }
                            });
                        } else if (inventory != null) {
                            if (inventory.hasPurchase(sku)) {
                                // Both remove-ads SKUs are compared against string resources, and
                                // owning either one sets the static flag.
                                if (sku.equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAds)) ||
                                        sku.equals(MKActivity.getInstance().getString(R.string.freecell_RemoveAdsCoin2299))) {
                                    MKGooglePay.ProduceId_removeAds_hasPurchase = true;
                                }
                                ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NativeApi.nativeOnResponseQueryIsPurchase(sku,"success");
                                    }
                                });
                            } else {
                                ((MKActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        NativeApi.nativeOnResponseQueryIsPurchase(sku, "failed");
                                    }
                                });
                            }
                        } else {
                            Log.d(TAG, "query sku = " + sku + " inventory==null");
                        }
                    }
                };

                try {
                    // When billing is unavailable, no query is made and native code gets no
                    // response.
                    if(m_googlePay_available) {
                        mGooglePayHelper.queryInventoryAsync(mReceivedInventoryListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
