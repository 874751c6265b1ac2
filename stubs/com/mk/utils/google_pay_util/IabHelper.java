// Stand-in for the in-app billing helper (IabHelper of Google Play billing): there is no store here. Setup
// succeeds; a purchase starts the purchase screen for a result, and whatever that screen answers ends it unpaid (a
// failed result with no purchase); the inventory holds only the skus that test code put in Inventory.PAID_SKUS.
package com.mk.utils.google_pay_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {

    public static final String ACTION_PURCHASE = "com.mk.utils.google_pay_util.PURCHASE";
    private static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    private static final int IABHELPER_USER_CANCELLED = -1005;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private boolean mDebug;
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
    }

    /**
     * The key is ignored here; the real helper uses it to verify purchase signatures.
     */
    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebug = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mMain.post(() -> listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")));
    }

    /**
     * This never throws IabAsyncInProgressException and starts no Play Store buy intent, unlike
     * the real helper.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
            String extraData) throws IabAsyncInProgressException {
        log("launchPurchaseFlow " + sku + ", request code " + requestCode);
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku)
                .putExtra("developerPayload", extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // A RESULT_OK answer still ends as a failure here; the real helper reads and verifies the
        // purchase data in it.
        IabResult result = resultCode == Activity.RESULT_CANCELED
                ? new IabResult(IABHELPER_USER_CANCELLED, "User canceled.")
                : new IabResult(BILLING_RESPONSE_RESULT_ERROR, "No purchase made: the billing stand-in answers unpaid.");
        log("handleActivityResult " + requestCode + ": " + result);
        listener.onIabPurchaseFinished(result, null);
        return true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory();
        mMain.post(() -> listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory));
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        mMain.post(() -> listener.onConsumeFinished(purchase,
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())));
    }

    // The stand-in keeps no async-in-progress flag, so there is nothing to clear.
    public void flagEndAsync() {
    }

    public void dispose() throws IabAsyncInProgressException {
        mPurchaseListener = null;
    }

    public void disposeWhenFinished() {
        mPurchaseListener = null;
    }

    private void log(String msg) {
        if (mDebug) {
            Log.d("IabHelper", msg);
        }
    }
}
