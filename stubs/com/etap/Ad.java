// Stand-in for the Etap SDK's Ad: the creative size names a native request may ask for.
package com.etap;

public class Ad {
    public static final String AD_CREATIVE_SIZE_320X200 = "320x200";
    public static final String AD_CREATIVE_SIZE_1200x627 = "1200x627";
}
