package com.tendcloud.tenddata;

/** Stand-in for the analytics SDK's item events; calls go to the log (see TalkingDataGA). */
public class TDGAItem {
    public static void onPurchase(String item, int number, double price) {
        TalkingDataGA.record("onPurchase " + item + " " + number + " " + price);
    }

    public static void onUse(String item, int number) {
        TalkingDataGA.record("onUse " + item + " " + number);
    }
}
