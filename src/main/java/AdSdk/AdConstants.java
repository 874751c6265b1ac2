/*
 * Placement keys for native, interstitial and reward-video ads; each value equals its field name,
 * and NativeAdLayout compares its placement against NativeAdPos_FreeTheme.
 */
package AdSdk;

public class AdConstants {

    public static String NativeAdPos_FreeTheme = "NativeAdPos_FreeTheme";       // 自由世界大厅列表中的原生广告位

    // 插屏广告
    public static String InterstitialAdPos_EnterForeGround = "InterstitialAdPos_EnterForeGround";      //进入前台时的插屏广告

    public static String InterstitialAdPos_new_game = "InterstitialAdPos_new_game";      //开始新游戏时的插屏广告
    public static String RewardVideoAdPos_EnterRoom = "RewardVideoAdPos_EnterRoom";     // 进入房间时的视频广告

}
