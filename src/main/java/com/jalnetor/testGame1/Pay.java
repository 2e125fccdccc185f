/*
 * A catalogue of purchasable items keyed by product id, held by one Pay instance that is created
 * on first use. Each Item pairs a display description and a price with a Runnable whose only
 * effect is to add a fixed number of gems to GameUtil.gems.
 */
package com.jalnetor.testGame1;

import java.util.HashMap;
import java.util.Map;

public class Pay {
    private static Pay inst=null;
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Pay getInstance(){
        if(null==inst){
            inst=new Pay();
        }
        return inst;
    }
    /**
     * Item is a non-static inner class, so it can only be built with a Pay instance; here that is
     * the instance whose initializer fills payList.
     */
    public class Item {
        private Runnable successRun;
        public String desc;
        public float price;

        public Item(String _desc, float _price, Runnable _successRun){
            successRun=_successRun;
            desc=_desc;
            price=_price;
        }

        public Runnable getSuccessRun(){
            return successRun;
        }
    }

    /**
     * Each gem amount is fixed inside its runnable; for example, running the gems_20 item raises
     * gems by 40. PopDlgStage places orders under the gems_50 key.
     */
    public final Map<String, Item> payList=new HashMap<String,Item>(){{
        put("gems_5", new Item("购买宝石5个", 2.0f, new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=10;
            }
        }));
        put("gems_20", new Item("购买宝石20个", 8.0f, new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=40;
            }
        }));
        put("gems_30", new Item("购买宝30个", 12.0f, new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=60;
            }
        }));
        put("gems_40", new Item("购买宝石40个", 16.0f, new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=80;
            }
        }));
        put("gems_50", new Item("购买宝石50个", 20.0f, new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=100;
            }
        }));

        //新手礼包
        put("xinshou", new Item("新手礼包", 12.0f,new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=100;
            }
        }));
        //连消礼包
        put("lianxiao",new Item("连消礼包", 16.0f,new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=80;
            }
        }));
        //通关礼包
        put("tongguan", new Item("通关礼包", 20.0f,new Runnable() {
            @Override
            public void run() {
                GameUtil.gems+=100;
            }
        }));
    }};

}
