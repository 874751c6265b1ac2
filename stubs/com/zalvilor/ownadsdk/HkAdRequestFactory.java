// Stand-in for the maker's own-ad SDK's HkAdRequestFactory: makes a native request, refusing a
// missing context or ad unit id.
package com.zalvilor.ownadsdk;

import android.content.Context;
import android.text.TextUtils;

public class HkAdRequestFactory {
    public static NativeRequest creatNativeRequest(Context context, String unitId) throws HkAdRefCreatStateException {
        if (context == null || TextUtils.isEmpty(unitId)) {
            throw new HkAdRefCreatStateException("No context or ad unit id");
        }
        return new NativeRequest();
    }
}
