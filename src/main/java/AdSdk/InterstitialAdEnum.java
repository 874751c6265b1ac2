/*
 * Interstitial placement kinds; InterstitialCachePool picks analytics event names by them.
 */
package AdSdk;

public enum InterstitialAdEnum {
    EnterForeground,        // 前台应用
    StartGame;              // 开始游戏
}
