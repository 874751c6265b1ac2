/*
 * Provides static entry points for event logging, package updates and feedback. Each body takes no
 * action, and the one-argument logEvent only checks the reporting flag.
 */
package com.mk.plugin;

import com.mk.common.MKSystem;

import java.util.HashMap;

public class MKUmeng {
    public static void logEvent(String event){
        if(MKSystem.getIsReportEvent()){

        }
    }
    public static void logEvent(String key,HashMap<String, String> map){

    }

    public static void logEvent(String key, String kvStr){

    }

    public static void updatePackage() {

    }

    public static void forceUpdatePackage()
    {

    }

    public static void showFeedback()
    {

    }
}
