package com.mk.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by MKSystem.jumpToKeyBackActivity when the player presses back in the game: the game is not quit but sent
 * to the background, as the home key would, and this screen closes so the game shows again on return.
 */
public class KeyBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moveTaskToBack(true);
        finish();
    }
}
