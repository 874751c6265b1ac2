/*
 * Holds one native ad as public mutable fields that AdParser fills straight from the server JSON;
 * the getters only hand those fields back. When AdParser built the object, the four lists are
 * never null: a missing JSON array gives an empty list, because its helpers always start from a
 * new list.
 */
package com.zalvilor.android.adsdk.ads.entity;

import java.util.List;

/** A native ad as the Hawk server describes it; also the creative of a default ad. */
public class NativeAdEntity {
    public String title;
    public String description;
    public String callToAction;
    /**
     * 0 when the JSON has no starRate, which is the default AdParser passes to optDouble.
     */
    public double starRate;
    public List<Image> icons;
    public List<Image> images;
    public String clickUrl;
    public List<String> loadTrackUrls;
    public List<String> impressionTrackUrls;
    public List<String> clickTrackUrls;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public double getStarRate() {
        return starRate;
    }

    public List<Image> getIcons() {
        return icons;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getLoadTrackUrls() {
        return loadTrackUrls;
    }

    public List<String> getImpressionTrackUrls() {
        return impressionTrackUrls;
    }

    public List<String> getClickTrackUrls() {
        return clickTrackUrls;
    }
}
