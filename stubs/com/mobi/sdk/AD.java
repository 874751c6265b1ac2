// Stand-in for the Altamob SDK's AD: one native ad, its title made from the placement id.
package com.mobi.sdk;

public class AD {
    private final String title;

    AD(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
