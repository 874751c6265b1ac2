package com.zalvilor.android.adsdk.ads.mediator;

import android.location.Location;

import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.Date;

/** What the app asks of the pools and adapters; the defaults suit the game. */
public class HawkAdRequest {
    /** How duplicate ads are found: never, in the ad's own unit, or in every pool. */
    public static final int WIPE_REPEATAD_NOT = 0;
    public static final int WIPE_REPEATAD_ALL_UNID = 1;
    public static final int WIPE_REPEATAD_UNID_INSIDE = 2;

    private ViewBinder moPubViewBinder;

    public int getWipeRepeatTactices() {
        return WIPE_REPEATAD_UNID_INSIDE;
    }

    /** Sdk ids to keep when the test position is started; none outside tests. */
    public int[] getTestPlat() {
        return null;
    }

    public ArrayList<String> getTestDevices() {
        return new ArrayList<>();
    }

    public boolean isImgUrlMode() {
        return true;
    }

    public ViewBinder getMoPubViewBinder() {
        return moPubViewBinder;
    }

    /** MoPub native units load only with a binder naming the layout to render into. */
    public HawkAdRequest setMoPubViewBinder(ViewBinder binder) {
        this.moPubViewBinder = binder;
        return this;
    }

    public boolean isTesting() {
        return false;
    }

    public Location getLocation() {
        return null;
    }

    public Integer getAgeInYears() {
        return null;
    }

    public Date getBirthday() {
        return null;
    }

    public Integer getGender() {
        return null;
    }
}
