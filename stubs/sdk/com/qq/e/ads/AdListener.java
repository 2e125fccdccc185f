package com.qq.e.ads;

/** Stand-in for the ad SDK's banner callbacks. */
public interface AdListener {
    public void onAdClicked();
    public void onAdExposure();
    public void onAdReceiv();
    public void onBannerClosed();
    public void onNoAd();
}
