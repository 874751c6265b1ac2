// Stand-in for the Smart AdServer SDK's SASNativeAdElement: a native ad made from its placement;
// a click on a registered view goes to the click handler.
package com.smartadserver.android.library.model;

import android.view.View;

public class SASNativeAdElement {
    public interface ClickHandler {
        boolean handleClick(String clickUrl, SASNativeAdElement ad);
    }

    private final String title;
    private final String clickUrl;
    private ClickHandler clickHandler;

    SASNativeAdElement(SASNativeAdPlacement placement) {
        title = "Smart ad " + placement.id;
        clickUrl = "http://127.0.0.1/smart/click?p=" + placement.id;
    }

    public String getTitle() {
        return title;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void registerView(View view) {
        view.setOnClickListener(v -> {
            if (clickHandler != null) {
                clickHandler.handleClick(clickUrl, this);
            }
        });
    }

    public void unregisterView(View view) {
        view.setOnClickListener(null);
    }
}
