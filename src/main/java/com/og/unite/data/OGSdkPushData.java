package com.og.unite.data;

/**
 * One scheduled local notification. ticker is the jumpPos ("Days", "DailyChange"); key names its kind
 * for OGSdkPushServiceCenter.restartAlarm; time is when it is due (ms since the epoch); period is
 * how far the next one lies after it (ms), 0 for a notification shown once.
 */
public class OGSdkPushData {
    public int id;
    public long time;
    public long period;
    public int icon;
    public String ticker;
    public String title;
    public String content;
    public String fromto;
    public String pushType;
    public String key;

    public int getId() {
        return id;
    }

    public String getTicker() {
        return ticker;
    }

    @Override
    public String toString() {
        return "OGSdkPushData{id=" + id + ", ticker=" + ticker + ", title=" + title + ", content=" + content
                + ", fromto=" + fromto + ", pushType=" + pushType + ", key=" + key + ", time=" + time
                + ", period=" + period + ", icon=" + icon + "}";
    }
}
