package org.cocos2dx.cpp;

import com.mk.common.MKActivity;

/**
 * The game's activity: the launcher of the manifest.
 */
public class AppActivity extends MKActivity {
}
