/*
 * Android side of the advertising callbacks, passing each request to GdtWrapper with the stored
 * context, which GdtWrapper casts to an Activity. When an interstitial actually appears, a toast
 * also tells the player that clicking earns 5 free diamonds, at most 50 a day.
 */
package com.jalnetor.testGame1.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.jalnetor.testGame1.Advertise.AdvertiseListener;

public class AndroidAdvertiseListener implements AdvertiseListener {
    private Context context;
    private Toast toast;
    public AndroidAdvertiseListener(Context in_context){
        context = in_context;
    }

    @Override
    public void hideBanner() {
        GdtWrapper.hideBanner(context);
    }

    @Override
    public void showBanner() {
        GdtWrapper.showBanner(context);
    }

    @Override
    public void showInterstitialAd() {
        GdtWrapper.showInterstitialAd(context, new GdtWrapper.Listener() {
            @SuppressLint("ShowToast")
            @Override
            public void onInterstitialAd_show() {
                toast = Toast.makeText(context, "点击免费获得5钻石,每天最多50钻！", 100);
                toast.show();
            }
        });
    }
}
