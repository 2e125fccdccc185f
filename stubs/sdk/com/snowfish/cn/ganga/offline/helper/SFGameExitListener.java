package com.snowfish.cn.ganga.offline.helper;

/** Stand-in for the billing SDK's exit callback. */
public interface SFGameExitListener {
    public void onGameExit(boolean isExit);
}
