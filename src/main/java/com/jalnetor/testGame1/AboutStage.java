/*
 * Builds a fixed help screen as a scene2d stage. The constructor lays out a background panel, a
 * title bar with a close button, rule text, item icons with cost lines, and then a bottom row with
 * the user id and the GameCfg.serviceTel text. Every image and font comes from the static Assets
 * fields, so Assets.load() has to have run before this stage is built. Pressing the close button
 * only calls the listener passed in; hiding or disposing the stage is left to that listener.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

public class AboutStage extends Stage {
    /**
     * Callback the owner supplies to react when the close button is pressed.
     */
    public interface AboutStageListener {
        public void close();
    }
    AboutStageListener listener;
    /**
     * Actors draw in the order they are added, so the id and contact labels added after layout()
     * draw on top of the panel.
     */
    public AboutStage(ScalingViewport viewport, SpriteBatch batch,AboutStageListener listener){
        super(viewport,batch);
        this.listener = listener;
        layout();
        // The id is read once here from the shared testGame1 game instance, so a later change to
        // that field does not update the label.
        showUserId(testGame1.s_game.yijieUserId);
        showContact();
    }
    /**
     * Positions are stage units measured from the bottom-left corner, since scene2d uses y-up
     * coordinates. The background image is added first so that everything after it draws above it.
     */
    void layout(){
        Image img = new Image(Assets.tr_about_bg);
        img.setPosition(31f,93f);
        // The scale origin defaults to the bottom-left corner, so the 1.05 horizontal scale widens
        // the panel by 5% to the right only.
        img.setScale(1.05f,1f);

        addActor(img);
        //title group
        Group g_topGroup = new Group();
        // Children of this group are placed relative to it, so the title at (174,68) lands at
        // (192,693) on the stage and the close button at (323,682).
        g_topGroup.setPosition(18f,625f);
        addActor(g_topGroup);
        //top
        Image img_title_board = new Image(Assets.tr_pause_top);
        g_topGroup.addActor(img_title_board);
        //title
        Image img_title = new Image(Assets.tr_about_title);
        img_title.setPosition(174,68);
        g_topGroup.addActor(img_title);
        //close
        Button btClose = new Button(new TextureRegionDrawable(Assets.tr_pause_bt_close));
        btClose.setPosition(305,57);
        g_topGroup.addActor(btClose);
        btClose.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The callback runs only when the button itself is the event's target.
                if(event.getTarget() == btClose){
                    listener.close();
                }
            }
        });

        // Every label in this layout shares this black-font style. The size is set per label: 0.54
        // for the rule lines and 0.48 for the smaller item text.
        Label.LabelStyle pdlgLabelStyle = new Label.LabelStyle(Assets.fnt_black, Color.BLACK);
        Label l_1 = new Label("玩法：点击颜色连接在一起的星星消除分数达到",pdlgLabelStyle);
        l_1.setPosition(60f,604f);
        l_1.setFontScale(0.54f);
        addActor(l_1);
        Label l_2 = new Label("到目标即可通关。",pdlgLabelStyle);
        l_2.setPosition(60f,578f);
        l_2.setFontScale(0.54f);
        addActor(l_2);

        Image img2 = new Image(Assets.tr_about_pic1);
        img2.setPosition(158,471f);
        img2.setScale(1.0f,1.0f);
        addActor(img2);
        Label l_3 = new Label("消灭的星星越多得到的分数越高。",pdlgLabelStyle);
        l_3.setPosition(60f,437f);
        l_3.setFontScale(0.54f);
        addActor(l_3);

        Image img3 = new Image(Assets.tr_about_pic2);
        img3.setPosition(158,325f);
        img3.setScale(1.0f,1.0f);
        addActor(img3);
        Label l_4 = new Label("道具：",pdlgLabelStyle);
        l_4.setPosition(60f,327);
        l_4.setFontScale(0.54f);
        addActor(l_4);

        //bomb
        Image imgBomb = new Image(Assets.tr_bomb);
        imgBomb.setPosition(61,270);
        imgBomb.setScale(1f,1f);
        addActor(imgBomb);
        //paint
        Image imgPaint = new Image(Assets.tr_paint);
        imgPaint.setPosition(61,215);
        imgPaint.setScale(1f,1f);
        addActor(imgPaint);
        //rainbow
        Image imgRainbow = new Image(Assets.tr_rainbow);
        imgRainbow.setPosition(61,160);
        imgRainbow.setScale(1f,1f);
        addActor(imgRainbow);

        // The cost shown is part of the literal text, not read from GameCfg, so it changes only by
        // editing these strings.
        Label lBombDes = new Label("炸弹：消除选中星星的周围9个星星。",pdlgLabelStyle);
        lBombDes.setPosition(124,284);
        lBombDes.setFontScale(0.48f);
        addActor(lBombDes);
        Label lBombCost = new Label("（每次消耗5枚钻石）",pdlgLabelStyle);
        lBombCost.setPosition(124,263);
        lBombCost.setFontScale(0.48f);
        addActor(lBombCost);

        Label lPaintDes = new Label("刷子：可以随意的改变选中星星的颜色",pdlgLabelStyle);
        lPaintDes.setPosition(124,227);
        lPaintDes.setFontScale(0.48f);
        addActor(lPaintDes);
        Label lPaintCost = new Label("（每次消耗5枚钻石）",pdlgLabelStyle);
        lPaintCost.setPosition(124,206);
        lPaintCost.setFontScale(0.48f);
        addActor(lPaintCost);

        Label lRainbowDes = new Label("刷新：使用以后所有的星星颜色随机改变",pdlgLabelStyle);
        lRainbowDes.setPosition(124,173);
        lRainbowDes.setFontScale(0.48f);
        addActor(lRainbowDes);
        Label lRainbowCost = new Label("（每次消耗5枚钻石）",pdlgLabelStyle);
        lRainbowCost.setPosition(124,152);
        lRainbowCost.setFontScale(0.48f);
        addActor(lRainbowCost);

        Label contact = new Label("有任何问题联系我们！",pdlgLabelStyle);
        contact.setPosition(64,121);
        contact.setFontScale(0.54f);
        addActor(contact);

    }
    /**
     * Each call adds a new label, so calling it twice draws overlapping text.
     */
    public void showContact(){
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.fnt_black, Color.BLACK);
        Label tel = new Label(GameCfg.serviceTel,labelStyle);
        tel.setPosition(250f,99f);
        tel.setFontScale(0.60f);
        addActor(tel);
    }
    /**
     * The %d format appends the id as a plain decimal, e.g. 12345 gives the prefix followed by
     * 12345. The label sits at x=64 on the same y=99 row as the contact label at x=250, and like
     * showContact each call adds another label.
     */
    public void showUserId(long id){
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.fnt_black, Color.BLACK);
        String baseStr="用户id:%d";
        Label gameId = new Label(String.format(baseStr,id),labelStyle);
        gameId.setPosition(64f,99f);
        gameId.setFontScale(0.60f);
        addActor(gameId);
    }
}
