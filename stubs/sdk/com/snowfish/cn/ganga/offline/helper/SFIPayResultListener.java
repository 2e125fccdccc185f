package com.snowfish.cn.ganga.offline.helper;

/** Stand-in for the billing SDK's payment result callback. */
public abstract class SFIPayResultListener {
    public abstract void onSuccess(String info);
    public abstract void onFailed(String info);
    public abstract void onCanceled(String info);
}
