/*
 * Analytics sink for the stat relay: charge requests and successes linked by order id, named
 * events with a map of attributes, and item purchases and uses with counts and virtual-currency
 * prices.
 */
package com.jalnetor.testGame1.Stat;

import java.util.Map;

public interface StatListener {
    public void onChargeRequest(String in_orderId, String in_iapId
            , double in_currencyAmount, String in_currencyType, double in_virtualCurrencyAmount
            , String in_payType);
    public void onChargeSuccess(String in_orderId);
    public void onEvent(String in_key,Map<String,Object> in_map);
    public void onPurchase(String in_itemId,int in_itemNum,double in_priceInVirtualCurrency);
    public void onUse(String in_itemId,int in_itemNum);
}
