package com.qq.e.ads;

/** Stand-in for the ad SDK's interstitial callbacks. */
public interface InterstitialAdListener {
    public void onAdReceive();
    public void onBack();
    public void onClicked();
    public void onExposure();
    public void onFail();
}
