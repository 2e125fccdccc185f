package com.qq.e.ads;

/** Stand-in for the ad SDK's banner request: keeps its settings, fetches nothing. */
public class AdRequest {
    int refreshSeconds;
    boolean showCloseBtn;

    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setShowCloseBtn(boolean show) {
        showCloseBtn = show;
    }
}
