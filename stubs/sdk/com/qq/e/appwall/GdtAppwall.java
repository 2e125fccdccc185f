package com.qq.e.appwall;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the ad SDK's app wall: no ad service exists here, so showing it is logged. */
public class GdtAppwall {
    private final String posId;

    public GdtAppwall(Activity activity, String appId, String posId, boolean testMode) {
        this.posId = posId;
    }

    public void doShowAppWall() {
        Log.i("GdtAppwall", "doShowAppWall " + posId);
    }
}
