package com.zalvilor.android.adsdk.ads.mediator.common.event;

/** An event code with its payload (an AdConfig, AdUnitConfig or the config JSON). */
public class AdEvent {
    private int code;
    private Object data;

    public AdEvent() {
    }

    public AdEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
