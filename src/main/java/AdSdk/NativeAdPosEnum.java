/*
 * Native layout kinds; NativeAdLayout picks its XML and view build by them.
 */
package AdSdk;

public enum NativeAdPosEnum {
    Banner,
    half,
    DailyPopMenu;
}
