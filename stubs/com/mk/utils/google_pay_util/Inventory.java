// Stand-in for the in-app billing helper's Inventory: the purchases the store knows of. There is no store here, so
// it holds none, except skus that test code (never the app) put in PAID_SKUS before the query.
package com.mk.utils.google_pay_util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class Inventory {

    /** Skus counted as bought. Only test code fills this. */
    public static final Set<String> PAID_SKUS = Collections.synchronizedSet(new HashSet<String>());

    private final Set<String> mPurchasedSkus;

    Inventory() {
        synchronized (PAID_SKUS) {
            mPurchasedSkus = new HashSet<>(PAID_SKUS);
        }
    }

    public boolean hasPurchase(String sku) {
        return mPurchasedSkus.contains(sku);
    }
}
