/*
 * Holds one native ad's title, description, call-to-action text, star rating and its icon and
 * image lists, all set and read back through plain accessors, and implements the empty
 * NativeAdData interface. The two static helpers pass an image to the ImageLoaderHelper instance
 * for the given context, which fetches the image and shows it in the ImageView. The Image overload
 * forwards that image's URL to the String overload.
 */
package com.zalvilor.android.adsdk.ads.nativ;

import android.content.Context;
import android.widget.ImageView;

import com.zalvilor.android.adsdk.ads.entity.Image;

import java.util.List;

import AdSdk.view.ImageLoaderHelper;

/** A native ad from the Hawk server (its own or a default ad), as NativeViewBuild renders it. */
public class HawkNativeAd implements NativeAdData {
    private String adTitle;
    private String adDescription;
    private String callToAction;
    private double adStarRate;
    private List<Image> adIcons;
    private List<Image> adImages;

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDescription() {
        return adDescription;
    }

    public void setAdDescription(String adDescription) {
        this.adDescription = adDescription;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setAdStarRate(double adStarRate) {
        this.adStarRate = adStarRate;
    }

    public List<Image> getAdIcons() {
        return adIcons;
    }

    public void setAdIcons(List<Image> adIcons) {
        this.adIcons = adIcons;
    }

    public List<Image> getAdImages() {
        return adImages;
    }

    public void setAdImages(List<Image> adImages) {
        this.adImages = adImages;
    }

    public static void downloadAndDisplayImage(Context context, String url, ImageView imageView) {
        ImageLoaderHelper.getInstance(context).displayImage(url, imageView);
    }

    /**
     * image.getUrl() is called before any check, so a null image throws NullPointerException here.
     */
    public static void downloadAndDisplayImage(Context context, Image image, ImageView imageView) {
        downloadAndDisplayImage(context, image.getUrl(), imageView);
    }
}
