// Stand-in for the maker's own-ad SDK's HkAdListener.
package com.zalvilor.ownadsdk;

import java.util.List;

public interface HkAdListener {
    void loaded(List<HkOwnNativeAd> ads);

    void failed(AdLodeError error);
}
