// Stand-in for Facebook Audience Network's AdSettings: the test devices the app names, kept in TEST_DEVICES.
package com.facebook.ads;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdSettings {
    public static final List<String> TEST_DEVICES = new CopyOnWriteArrayList<>();

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }

    public static void addTestDevices(Collection<String> deviceIdHashes) {
        if (deviceIdHashes != null) TEST_DEVICES.addAll(deviceIdHashes);
    }
}
