package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the billing SDK's entry point: no payment service exists here. Every payment
 * answers unpaid, except the one right after a test's own call to approveNextPay().
 */
public class SFCommonSDKInterface {
    private static boolean approveNext;

    public static void onInit(Activity activity) {
        Log.i("SFCommonSDK", "onInit");
    }

    /** Only tests call this: the next pay() succeeds. */
    public static void approveNextPay() {
        approveNext = true;
    }

    public static void pay(Activity activity, String payCode, SFIPayResultListener listener) {
        boolean paid = approveNext;
        approveNext = false;
        Log.i("SFCommonSDK", "pay " + payCode + (paid ? " paid" : " unpaid"));
        if (paid) {
            listener.onSuccess(payCode);
        } else {
            listener.onFailed(payCode);
        }
    }

    public static void onExit(Activity activity, SFGameExitListener listener) {
        Log.i("SFCommonSDK", "onExit");
        listener.onGameExit(true);
    }
}
