// Stand-in for the in-app billing helper's Purchase: the sku bought. The billing stand-in never makes one.
package com.mk.utils.google_pay_util;

public class Purchase {

    private final String mSku;

    Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
