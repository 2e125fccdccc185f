/*
 * Relays banner and interstitial requests from game code to the one listener stored by
 * setListener, doing nothing while the running game's isShowAdvertise flag is off.
 */
package com.jalnetor.testGame1.Advertise;

import com.jalnetor.testGame1.GameUtil;
import com.jalnetor.testGame1.testGame1;

public class AdvertiseHandler {
    private static AdvertiseListener listener;

    public static void hideBanner() {
        if (testGame1.s_game.isShowAdvertise) listener.hideBanner();
    }

    public static void setListener(AdvertiseListener in_listener) {
        listener = in_listener;
    }

    public static void showBanner() {
        if (testGame1.s_game.isShowAdvertise) listener.showBanner();
    }

    public static void showInterstitialAd() {
        if (testGame1.s_game.isShowAdvertise) {
            // Interstitials are also skipped once GameUtil.isPaid is set; banners ignore that
            // flag.
            if (!GameUtil.isPaid) listener.showInterstitialAd();
        }
    }
}
