package com.snowfish.android.ahelper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Stand-in for the sign-in SDK: no account service exists here. The user id is made once per
 * install and kept in the app's preferences.
 */
public class APaymentUnity {
    public static long getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("APaymentUnity", Context.MODE_PRIVATE);
        long id = prefs.getLong("userId", 0);
        if (id == 0) {
            id = 1 + (new Random().nextLong() & 0x7fffffffL);
            prefs.edit().putLong("userId", id).commit();
        }
        return id;
    }
}
