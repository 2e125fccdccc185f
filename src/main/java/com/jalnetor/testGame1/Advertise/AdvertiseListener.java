/*
 * Platform hook the advertising relay calls to hide or show a banner or to show an interstitial.
 */
package com.jalnetor.testGame1.Advertise;

public interface AdvertiseListener {
    public void hideBanner();
    public void showBanner();
    public void showInterstitialAd();
}
