/*
 * The payment side's two entry points: fetch pay info, and charge for one named item at a price.
 */
package com.jalnetor.testGame1.pay;

/**
 * Implemented by the platform's pay listener; PayHandler forwards the game's requests to it.
 */
public interface PayListener {
    public void fetchInfoFromServer();
    public void orderRequest(String goodsName, String goodsDesc, float money);
}
