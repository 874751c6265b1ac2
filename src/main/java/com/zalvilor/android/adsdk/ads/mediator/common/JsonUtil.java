/*
 * Converts JSON array text into an int array, element by element and in order.
 */
package com.zalvilor.android.adsdk.ads.mediator.common;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtil {
    /** "[3,2]" gives {3, 2}. */
    public static int[] parseIntArray(String json) {
        try {
            JSONArray array = new JSONArray(json);
            int[] values = new int[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getInt(i);
            }
            return values;
        } catch (JSONException e) {
            // Malformed text or a non-numeric element becomes an IllegalArgumentException carrying
            // the input text.
            throw new IllegalArgumentException(json, e);
        }
    }
}
