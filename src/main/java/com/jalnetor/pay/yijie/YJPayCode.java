/*
 * Maps goods names to the pay-code strings sent to the payment SDK; an unknown name is logged and
 * returns an empty code.
 */
package com.jalnetor.pay.yijie;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class YJPayCode {
	public static String getPayCodeByGoodsName(String name){
		String code = "";
		if(codes.containsKey(name)){
			code = codes.get(name);
		}else{
			Log.e("game_pay", "yjpay goodsname not exists");
		}
		
		return code;
	}
	/**
	 * Keys must match the goods names passed to orderRequest.
	 */
	public static final Map<String, String>codes = new HashMap<String, String>(){{
		put("gems_5", "0");
		put("gems_20", "1");
		put("gems_30", "2");
		put("gems_40", "3");
		put("gems_50", "4");
		put("xinshou", "5");
		put("lianxiao", "6");
		put("tongguan", "7");
	}};
}
