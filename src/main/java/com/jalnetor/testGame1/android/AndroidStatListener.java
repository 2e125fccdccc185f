/*
 * Sends the game's analytics reports to the TalkingData game analytics SDK, one SDK call per
 * method. The context must be the AndroidLauncher whose payListener already exists, since the
 * constructor reads its channel; the launcher also calls onResume and onPause to mark session
 * boundaries.
 */
package com.jalnetor.testGame1.android;

import android.app.Activity;
import android.content.Context;

import com.jalnetor.testGame1.Stat.StatListener;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

public class AndroidStatListener implements StatListener {
    private Context context;
    public String deviceId;

    /**
     * Initializes the SDK with the app id and the current channel, then registers an anonymous
     * account keyed by the SDK's device id.
     */
    public AndroidStatListener(Context in_context){
        context = in_context;
        TalkingDataGA.init(context, "YOUR_TALKINGDATA_APP_ID", ((AndroidLauncher)context).payListener._channel);
        deviceId = TalkingDataGA.getDeviceId(context);

        TDGAAccount.setAccount(deviceId).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
    }

    @Override
    public void onChargeRequest(String in_orderId, String in_iapId, double in_currencyAmount, String in_currencyType, double in_virtualCurrencyAmount, String in_payType) {
        TDGAVirtualCurrency.onChargeRequest(in_orderId, in_iapId, in_currencyAmount, in_currencyType, in_virtualCurrencyAmount, in_payType);
    }

    @Override
    public void onChargeSuccess(String in_orderId) {
        TDGAVirtualCurrency.onChargeSuccess(in_orderId);
    }

    @Override
    public void onEvent(String in_key, Map<String, Object> in_map) {
        TalkingDataGA.onEvent(in_key,in_map);
    }

    /**
     * Casts the context to an Activity, which the SDK's session calls take.
     */
    public void onResume(){
        TalkingDataGA.onResume((Activity)context);
    }

    public void onPause(){
        TalkingDataGA.onPause((Activity)context);
    }

    @Override
    public void onPurchase(String in_itemId, int in_itemNum, double in_priceInVirtualCurrency) {
        TDGAItem.onPurchase(in_itemId,in_itemNum,in_priceInVirtualCurrency);
    }

    @Override
    public void onUse(String in_itemId, int in_itemNum) {
        TDGAItem.onUse(in_itemId, in_itemNum);
    }
}
