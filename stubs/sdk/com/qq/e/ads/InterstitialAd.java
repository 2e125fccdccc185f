package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's interstitial: no ad service exists here. Loading reports an ad
 * received; show() puts up a plain view that reports a click when tapped and goes away.
 */
public class InterstitialAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Activity activity, String appId, String posId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdReceive();
    }

    public void show(Activity activity) {
        final TextView view = new TextView(activity);
        view.setText("AD (interstitial)");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 213, 79));
        view.setGravity(Gravity.CENTER);
        view.setTag("interstitial");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClicked();
                ((ViewGroup) view.getParent()).removeView(view);
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        listener.onExposure();
    }
}
