/*
 * Builds a modal purchase or gift dialog as its own Stage; one of three type codes picks the
 * layout. The constructor stores the listener and the type, then calls layout(). layout() adds the
 * background, header, close button, gift row and confirm button, and takes the title art,
 * close-button placement and the two description lines from the typeInfo entry for the type. Both
 * buttons end by calling the listener's close(), so the owner decides how the dialog goes away.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.jalnetor.testGame1.pay.PayHandler;

import java.util.HashMap;
import java.util.Map;

public class PopDlgStage extends Stage {
    /**
     * The type codes are also the keys into typeInfo. TYPE_END counts the codes and has no entry
     * of its own.
     */
    final static public int TYPE_XINSHOU_PAY=0;
    final static public int TYPE_LIANXIAO_PAY=1;
    final static public int TYPE_LIANXIAO_FREE=2;
    final static public int TYPE_END=3;

    private static String[] s_bgs=new String[TYPE_END];
    public int type;
    private Image imgTitle;
    StageListener listener;
    private Label desc1;
    private  Label desc2;

    public PopDlgStage(int _type,ScalingViewport viewport,SpriteBatch spriteBatch,StageListener inlistener){
        super(viewport,spriteBatch);
        listener=inlistener;
        assert type>=0&&type<=TYPE_END:"PopDlg type invalid!";
        type=_type;

        // typeInfo is an instance field, and it is filled before the constructor body runs, so the
        // lookup in layout() already finds its entries.
        layout();
    }
    void layout(){
        // Only the three type codes have entries; any other type gives null here.
        final TypeInfo info=typeInfo.get(type);

        Image img=new Image(Assets.tr_pop_bg);
        img.setPosition(45,195);
        img.setScale(1.05f,0.95f);
        addActor(img);

        final Group group=new Group();
        // Header children are positioned relative to this group; the title, for example, lands at
        // (147,555) on the stage.
        group.setPosition(18,491);
        addActor(group);
        group.addActor(new Image(Assets.tr_pause_top));

        Image imgTitle=new Image(info.titleRes);
        imgTitle.setPosition(129,64);
        group.addActor(imgTitle);

        final Button btClose=new Button(new TextureRegionDrawable(Assets.tr_pause_bt_close));
        // isBtBig is true only for TYPE_LIANXIAO_FREE, which moves the close button left and down
        // inside the header and scales it slightly larger.
        if(info.isBtBig){
            btClose.setPosition(312,58);
            btClose.setScale(0.9f);
        } else {
            btClose.setPosition(387,75);
            btClose.setScale(0.8f);
        }
        group.addActor(btClose);
        btClose.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reacts only when the clicked target is the button itself.
                if(event.getTarget()==btClose){
                    listener.close();
                }
            }
        });

        Image imgGift=new Image(Assets.tr_store_gift);
        imgGift.setPosition(122,363);
        imgGift.setScale(0.7f);
        addActor(imgGift);

        Label.LabelStyle labelStyle=new Label.LabelStyle(Assets.fnt_black,new Color(1,1,1,1));
        Label lbl=new Label("100个",labelStyle);
        lbl.setPosition(235,397);
        lbl.setFontScale(0.8f);
        addActor(lbl);

        Image imgDiamond=new Image(Assets.tr_diamond);
        imgDiamond.setPosition(304,388);
        imgDiamond.setScale(1.1f);
        addActor(imgDiamond);

        Button btConfirm=new Button(new TextureRegionDrawable(Assets.tr_fail_bt_confirm));
        btConfirm.setPosition(112,248);
        btConfirm.setScale(1.0f);
        addActor(btConfirm);
        btConfirm.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Both paid types send the same order to PayHandler: key gems_50 with 100. The
                // free type adds one gem locally and sends no order. close() runs in every case,
                // right after this branch.
                if(type==TYPE_XINSHOU_PAY || type== TYPE_LIANXIAO_PAY){
                    PayHandler.orderRequest("gems_50",100);
                }else if(type==TYPE_LIANXIAO_FREE){ //免费类型加一颗钻石
                    GameUtil.gems+=1;
                }
                listener.close();
            }
        });

        // A new style is needed because the text alpha differs by type: the paid types draw their
        // descriptions at 0.2 alpha, and the free type draws them fully opaque.
        labelStyle=new Label.LabelStyle(Assets.fnt_black,new Color(1,1,1,info.alpha));
        desc1=new Label(info.desc1_str,labelStyle);
        desc1.setPosition(info.desc1_pos_x,info.desc1_pos_y);
        desc1.setFontScale(info.desc_scale);
        addActor(desc1);
        desc2=new Label(info.desc2_str,labelStyle);
        desc2.setPosition(info.desc2_pos_x,info.desc2_pos_y);
        desc2.setFontScale(info.desc_scale);
        addActor(desc2);

    }
    /**
     * Each entry lists, in constructor order: the title image, the big-close flag, the x and y of
     * both description lines, their two strings, the font scale and the text alpha.
     */
    final private Map<Integer, TypeInfo> typeInfo= new HashMap<Integer, TypeInfo>(){{
        put(TYPE_XINSHOU_PAY,new TypeInfo(Assets.tr_dlg_title_present,false,90,223,59,202,"点击确认，领取100钻石，一次性收取20元（不含",
                "通信费）。客服电话4000000000。",0.48f,0.2f));
        put(TYPE_LIANXIAO_PAY,new TypeInfo(Assets.tr_dlg_title_lianxiao,false,90,223,59,202,"点击确认，领取100钻石，一次性收取20元（不含",
                "通信费）。客服电话4000000000。",0.48f,0.2f));
        put(TYPE_LIANXIAO_FREE,new TypeInfo(Assets.tr_dlg_title_lianxiao,true,103,224,103,204,"点击确认，领取1~100个钻石，不收取任何",
                "费用。客服电话4000000000.",0.48f,1.0f));
    }};
    /**
     * A holder of per-type layout values, read only by layout().
     */
    private class  TypeInfo {
        TextureRegion titleRes;
        boolean isBtBig;
        int desc1_pos_x;
        int desc1_pos_y;
        int desc2_pos_x;
        int desc2_pos_y;
        String desc1_str;
        String desc2_str;
        float desc_scale;
        float alpha;

        public TypeInfo(TextureRegion titleRes, boolean isBtBig, int desc1_pos_x, int desc1_pos_y, int desc2_pos_x, int desc2_pos_y, String desc1_str, String desc2_str, float desc_scale, float alpha) {
            this.titleRes = titleRes;
            this.isBtBig = isBtBig;
            this.desc1_pos_x = desc1_pos_x;
            this.desc1_pos_y = desc1_pos_y;
            this.desc2_pos_x = desc2_pos_x;
            this.desc2_pos_y = desc2_pos_y;
            this.desc1_str = desc1_str;
            this.desc2_str = desc2_str;
            this.desc_scale = desc_scale;
            this.alpha = alpha;
        }
    }
    /**
     * Implemented by the dialog's owner. close() is its only callback, and both the close and the
     * confirm buttons call it.
     */
    public interface StageListener{
        void close();
    }
}
