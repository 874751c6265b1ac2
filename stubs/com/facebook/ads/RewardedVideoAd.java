// Stand-in for Facebook Audience Network's RewardedVideoAd: the app only checks that the class is present.
package com.facebook.ads;

public class RewardedVideoAd {
}
