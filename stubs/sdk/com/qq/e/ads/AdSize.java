package com.qq.e.ads;

/** Stand-in for the ad SDK's banner sizes. */
public enum AdSize {
    BANNER
}
