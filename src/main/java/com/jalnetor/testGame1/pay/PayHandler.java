/*
 * Keeps one pending order in static fields. orderRequest records the goods and a fresh order id,
 * logs the charge request and asks the listener to charge. payResult later runs the goods' success
 * action and saves the record on success, clears the pending order in either case, and tells the
 * current screen the result. setListener must run before fetchInfoFromServer or orderRequest.
 */
package com.jalnetor.testGame1.pay;

import com.jalnetor.testGame1.GameUtil;
import com.jalnetor.testGame1.Pay;
import com.jalnetor.testGame1.Stat.StatHandler;
import com.jalnetor.testGame1.testGame1;

/**
 * Static bridge from the game to the platform's payment. One order is pending at a time: its
 * result credits the goods from Pay.payList and tells the current screen.
 */
public class PayHandler {
    private static PayListener listener;
    private static String pendingGoodsName;
    private static String pendingOrderId;

    public static void setListener(PayListener in_listener) {
        listener = in_listener;
    }

    public static void fetchInfoFromServer() {
        listener.fetchInfoFromServer();
    }

    /**
     * Goods that Pay.payList does not hold place no order.
     */
    public static void orderRequest(String goodsName, int gems) {
        Pay.Item item = Pay.getInstance().payList.get(goodsName);
        if (item == null) {
            return;
        }
        pendingGoodsName = goodsName;
        // A new request replaces any order still pending, so only the latest order gets a result.
        pendingOrderId = StatHandler.genOrderId();
        // The item's price is logged in CNY together with the caller's gem count and the current
        // pay type.
        StatHandler.chargeRequest(pendingOrderId, goodsName, item.price, "CNY", gems, StatHandler.curPayType);
        listener.orderRequest(goodsName, item.desc, item.price);
    }

    /**
     * A result with no order pending is dropped.
     */
    public static void payResult(boolean bSucc) {
        if (pendingGoodsName == null) {
            return;
        }
        if (bSucc) {
            // The success action runs first; then the charge is logged, and the paid flag is
            // written to the record by flushToRec.
            Pay.getInstance().payList.get(pendingGoodsName).getSuccessRun().run();
            StatHandler.chargeSuccess(pendingOrderId);
            GameUtil.isPaid = true;
            GameUtil.flushToRec();
        }
        // Cleared before the screen is told, so a second result for the same order is dropped.
        pendingGoodsName = null;
        pendingOrderId = null;
        testGame1.s_game.curScreen.onPayResult(bSucc);
    }
}
