package com.mk.common;

/** Push types: each picks its own images and text colours in Cocos2dxNotification. */
public class MKConstants {
    public static final String PushType_Daily = "Daily";
    public static final String PushType_CoinTask = "CoinTask";
    public static final String PushType_CheckIn = "CheckIn";
    public static final String PushType_DailyBox = "DailyBox";
}
