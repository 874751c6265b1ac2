// Stand-in for the Smart AdServer SDK's SASNativeAdPlacement: where a native ad is asked from.
package com.smartadserver.android.library.model;

public class SASNativeAdPlacement {
    final String id;

    public SASNativeAdPlacement(String baseUrl, int siteId, String pageId, int formatId,
            String target) {
        id = siteId + "&" + pageId + "&" + formatId;
    }
}
