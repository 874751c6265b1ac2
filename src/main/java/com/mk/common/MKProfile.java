package com.mk.common;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The app's options that the game reads through MKActivity.getOption: key=value lines of the profile
 * mk_profile.properties that ships among the app's Java resources, read once. A key it lacks gives "".
 */
public class MKProfile {

    private static MKProfile sInstance;
    private final Properties mValues = new Properties();

    private MKProfile() {
        try (InputStream in = MKProfile.class.getResourceAsStream("/mk_profile.properties")) {
            mValues.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Log.e("MKProfile", "profile not read: " + e);
        }
    }

    public static synchronized MKProfile getInstance() {
        if (sInstance == null) {
            sInstance = new MKProfile();
        }
        return sInstance;
    }

    public String getValue(String key) {
        return mValues.getProperty(key, "");
    }
}
