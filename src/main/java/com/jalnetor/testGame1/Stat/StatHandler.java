/*
 * Turns game actions into analytics reports for the one StatListener held in a static field, so
 * setListener must run before any report. Charges are tied together by an order id from
 * genOrderId, level results and store visits are reduced to coarse range labels, and each
 * special-item use is logged as a purchase followed by a use.
 */
package com.jalnetor.testGame1.Stat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StatHandler {
    public static String PAYTYPE_TEST = "testPay";
    public static String PAYTYPE_MM = "mmPay";
    public static String curPayType = PAYTYPE_TEST;
    public static String PAINT = "paint";
    public static String BOMB = "bomb";
    public static String RAINBOW = "rainbow";
    public static StatListener listener;


    public static void chargeRequest(String in_orderId, String in_iapId
            , double in_currencyAmount, String in_currencyType, double in_virtualCurrencyAmount
            , String in_payType){
        listener.onChargeRequest(in_orderId,in_iapId,in_currencyAmount,in_currencyType,in_virtualCurrencyAmount,in_payType);
    }

    public static void chargeSuccess(String in_orderId){
        listener.onChargeSuccess(in_orderId);
    }

    /**
     * Returns a random UUID string as a fresh order id, also echoing it to standard output.
     */
    public static String genOrderId(){
        UUID uuid = UUID.randomUUID();
        System.out.println(uuid);
        return uuid.toString();
    }

    public static void levelPass(Integer in_level,Boolean in_isPassed,Integer in_score) {
        Map<String,Object> m=new HashMap<String,Object>();
        String key;
        key=String.format("%d_pass",in_level);
        m.put(key,in_isPassed?"pass":"fail");
        key=String.format("%d_score",in_level);
        // score buckets of 250: 0~250, 250~500, ...
        int low= 0;
        while(!(in_score>=low && in_score <=low+250)) {
            low+=250;
        }
        m.put(key,String.format("%d~%d",low,low+250));
        listener.onEvent("levelFinish",m);
    }

    public static void oper_openStore(Integer in_hasgem){
        Map<String,Object> m=new HashMap<String,Object>();
        int low= 0;
        // Each upper bound is 21 times the lower bound plus 20, giving ranges 0~20, 20~440,
        // 440~9260; for example 100 gems is reported as "20~440".
        int bound= low+20+low*20;
        while(!(in_hasgem>=low && in_hasgem <=bound)) {
            low=bound;
            bound= low+20+low*20;
        }

        m.put("hasGems",String.format("%d~%d",low,bound));
        listener.onEvent("op_openStore",m);
    }

    public static void setListener(StatListener in_listener) {
        listener = in_listener;
    }

    /**
     * Each item use is reported as buying one unit at 5.0 virtual currency and then using it.
     */
    public static void useBomb(){
        listener.onPurchase(BOMB,1,5.0);
        listener.onUse(BOMB,1);
    }

    public static void usePaint(){
        listener.onPurchase(PAINT,1,5.0);
        listener.onUse(PAINT,1);
    }

    public static void useRainbow(){
        listener.onPurchase(RAINBOW,1,5.0);
        listener.onUse(RAINBOW,1);
    }
}
