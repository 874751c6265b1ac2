// Stand-in for the maker's own-ad SDK's AdvertInfo: the app key, ad unit id and ad type of a
// request.
package com.zalvilor.ownadsdk;

public class AdvertInfo {
    final String appKey;
    final String unitId;
    final int type;

    public AdvertInfo(String appKey, String unitId, int type) {
        this.appKey = appKey;
        this.unitId = unitId;
        this.type = type;
    }
}
