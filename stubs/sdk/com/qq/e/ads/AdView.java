package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner: no ad service exists here, so the banner is a plain strip
 * that reads "AD".
 */
public class AdView extends TextView {
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String appId, String posId) {
        super(activity);
        setText("AD");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 213, 79));
        setGravity(Gravity.CENTER);
        setMinimumWidth(320);
        setMinimumHeight(50);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void fetchAd(AdRequest request) {
        if (listener != null) {
            listener.onAdReceiv();
            listener.onAdExposure();
        }
    }

    public void destroy() {
        listener = null;
    }
}
