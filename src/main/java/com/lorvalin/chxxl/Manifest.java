/*
 * Holds the download-manager permission name as a string constant.
 */
package com.lorvalin.chxxl;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public final static class permission {
        public final static String ACCESS_DOWNLOAD_MANAGER="android.permission.ACCESS_DOWNLOAD_MANAGER";
    }
}
