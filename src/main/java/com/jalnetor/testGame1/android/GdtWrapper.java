/*
 * Drives the com.qq.e ad SDK for a bottom banner, an app wall and interstitials. The current
 * banner and interstitial live in static fields shared by all callers, and banner and interstitial
 * work is posted with runOnUiThread so it happens on the UI thread whatever thread calls in. Each
 * Context passed in is cast to Activity, and the interstitial click path further casts it to
 * AndroidLauncher.
 */
package com.jalnetor.testGame1.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.qq.e.ads.AdListener;
import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;
import com.qq.e.ads.InterstitialAdListener;
import com.qq.e.appwall.GdtAppwall;

public class GdtWrapper {
    static String AppId = "YOUR_GDT_APP_ID";

    static String BannerPosId = "YOUR_BANNER_POS_ID";
    static String WallPosId = "YOUR_WALL_POS_ID";
    static String InterstitialPosId = "YOUR_INTERSTITIAL_POS_ID";

    /**
     * The banner last created by showBanner; its parent is the container that showBanner added to
     * the activity content.
     */
    static AdView adv;
    /**
     * Destroys and hides the current banner but leaves its container in place; the next showBanner
     * removes that container.
     */
    public static void hideBanner(Context in_context) {
        final Activity activity = (Activity) in_context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adv != null){
                    adv.destroy();
                    adv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /**
     * Each call adds a full-screen container holding a new banner; the previous banner is
     * destroyed and its container removed.
     */
    public static void showBanner(final Context in_context) {
        final Activity activity = (Activity) in_context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The container is reached as the banner's parent and removed from its own parent,
                // the activity content.
                if(adv != null){
                    adv.destroy();
                    ((ViewGroup)adv.getParent().getParent()).removeView((View)adv.getParent());
                }
                // The container fills the whole content area so the banner can be placed against
                // its bottom edge.
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout container = new RelativeLayout(in_context);
                activity.addContentView(container, rp);
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Pins the banner to the bottom edge and centres it horizontally.
                rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rllp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

                adv = new AdView(activity, AdSize.BANNER, AppId,
                        BannerPosId);
                container.addView(adv, rllp);
                // 使用 AdRequest 的 setRefresh 函数设定该广告条的轮播周期
                AdRequest adr = new AdRequest();
                adr.setRefresh(30);
                adr.setShowCloseBtn(false);
                // The listener only writes each banner event to the libGDX log.
                adv.setAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        Gdx.app.log("xx-Ad:", "onAdClicked");
                    }

                    @Override
                    public void onAdExposure() {
                        Gdx.app.log("xx-Ad:", "onAdExposure");
                    }

                    @Override
                    public void onAdReceiv() {
                        Gdx.app.log("xx-Ad:", "onAdReceiv");
                    }

                    @Override
                    public void onBannerClosed() {
                        Gdx.app.log("xx-Ad:", "onBannerClosed");
                    }

                    @Override
                    public void onNoAd() {
                        Gdx.app.log("xx-Ad:", "onNoAd");
                    }
                });
                adv.fetchAd(adr);
                adv.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds an app wall for the wall position id and shows it at once, from the caller's thread.
     */
    public static void showGripAppWall(Context in_context) {
        final Activity activity = (Activity) in_context;
        GdtAppwall appwall = new GdtAppwall(activity, AppId, WallPosId,
                true);
        appwall.doShowAppWall();
    }
    /**
     * The interstitial last requested; replaced on every call and read by its own listener when
     * the ad arrives.
     */
    static InterstitialAd iad;
    /**
     * Requests a fresh interstitial on the UI thread; nothing is shown until onAdReceive, which
     * displays it and then notifies the given listener.
     */
    public static void showInterstitialAd(Context in_context, final Listener listener) {
        final Activity activity = (Activity) in_context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iad = new InterstitialAd(activity, AppId, InterstitialPosId);
                iad.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onAdReceive() {
                        iad.show(activity);
                        Log.i("Demo", "onAdReceive");
                        listener.onInterstitialAd_show();
                    }

                    @Override
                    public void onBack() {
                        Log.i("Demo", "onAdReceive");
                    }

                    // A click is passed to the launcher's onClickedAd, which forwards it to the
                    // game.
                    @Override
                    public void onClicked() {
                        Log.i("Demo", "onAdReceive");
                        ((AndroidLauncher)in_context).onClickedAd();
                    }

                    @Override
                    public void onExposure() {
                        Log.i("Demo", "onAdReceive");
                    }

                    @Override
                    public void onFail() {
                        Log.i("Demo", "onAdReceive");
                    }

                });
                iad.loadAd();
            }
        });
    }

    /**
     * Lets callers react at the moment an interstitial is displayed.
     */
    public interface Listener {
        public void onInterstitialAd_show();
    }
}
