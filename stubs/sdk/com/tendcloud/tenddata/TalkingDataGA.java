package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the analytics SDK: no analytics service exists here. Each call is written to the
 * log under the tag "TalkingData", where a person and a test can read it.
 */
public class TalkingDataGA {
    static final String TAG = "TalkingData";

    static void record(String call) {
        Log.i(TAG, call);
    }

    public static void init(Context context, String appId, String channel) {
        record("init " + appId + " " + channel);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void onEvent(String eventId, Map<String, Object> values) {
        record("onEvent " + eventId + " " + new TreeMap<String, Object>(values));
    }

    public static void onResume(Activity activity) {
        record("onResume");
    }

    public static void onPause(Activity activity) {
        record("onPause");
    }
}
