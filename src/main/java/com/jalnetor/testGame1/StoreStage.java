/*
 * Shows a store modal with five purchase rows built from payItems. Each row shows the gems bought
 * and the bonus gems, a price read from Pay.getInstance().payList, and a buy button that sends an
 * order to PayHandler. The close button only calls listener.close, so the owner has to restore
 * input and visibility. The held-gem label is set once at layout, so the owner calls refreshGemCnt
 * after GameUtil.gems changes.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Gdx;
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
import com.jalnetor.testGame1.pay.PayHandler;

import java.util.HashMap;
import java.util.Map;

public class StoreStage extends Stage {

	StageListener listener;

	/**
	 * Keys 0–4 must match the genPayGroup calls in layout(). Each goodsName must exist in
	 * Pay.getInstance().payList, because the price label reads it without a check.
	 */
	private Map<Integer, buyGemInfo> payItems = new HashMap<Integer, buyGemInfo>() {
		{
			put(0, new buyGemInfo("gems_5",5, 5));
			put(1, new buyGemInfo("gems_20",20, 20));
			put(2, new buyGemInfo("gems_30",30, 30));
			put(3, new buyGemInfo("gems_40",40, 40));
			put(4, new buyGemInfo("gems_50",50, 50));
		}
	};
	/**
	 * buy is the number of gems paid for and gift is the bonus; an order asks for their sum.
	 */
	private class buyGemInfo{
		public buyGemInfo(String goodsName,int gem,int gift){
			this.goodsName = goodsName;
			this.buy = gem;
			this.gift = gift;
		}
		String goodsName;
		int buy;
		int gift;
	}

	Label gemCntLb;

	public interface StageListener {
		public void close();
	}

	public StoreStage(ScalingViewport viewport, SpriteBatch batch, StageListener listener) {
		super(viewport, batch);
		this.listener = listener;

		// layout can read payItems here because field initializers run before the constructor
		// body.
		layout();
	}

	private void genPayGroup(final int idx) {
		Group group = new Group();

		group.addActor(new Image(Assets.tr_store_pay_bg));

		Image diamond = new Image(Assets.tr_diamond);
		diamond.setPosition(14, 14);
		diamond.setScale(0.95f, 1.05f);
		group.addActor(diamond);

		Label.LabelStyle style = new Label.LabelStyle(Assets.fnt_white, Color.WHITE);

		Label label = new Label(String.format("%d个", payItems.get(idx).buy), style);// 购买几个
		label.setPosition(70, 20);
		label.setFontScale(0.9f);
		group.addActor(label);

		Image giftImage = new Image(Assets.tr_store_gift);
		giftImage.setPosition(139, 7);
		giftImage.setScale(0.38f, 0.38f);
		group.addActor(giftImage);

		label = new Label(String.format("%d个", payItems.get(idx).gift), style);// 赠送几个
		label.setPosition(203, 20);
		label.setFontScale(0.9f);
		group.addActor(label);

		// 购买按钮
		Button btPay = new Button(new TextureRegionDrawable(
				Assets.tr_store_bt));
		btPay.setPosition(274, -2);
		group.addActor(btPay);
		btPay.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				Gdx.app.log("store idx", String.format(":%d", idx));
				String goodsName = payItems.get(idx).goodsName;
				// For idx 1 this orders "gems_20" for 20 + 20 = 40 gems.
				int gems = payItems.get(idx).gift + payItems.get(idx).buy;
				PayHandler.orderRequest(goodsName,gems);
			}
		});

		// 价格
		Label.LabelStyle styleBlack = new Label.LabelStyle(Assets.fnt_black, Color.BLACK);
		String goodsName = payItems.get(idx).goodsName;
		// %.0f prints the price with no decimal places.
		Label lbPrice = new Label(String.format("￥:%.0f元", Pay.getInstance().payList.get(goodsName).price), styleBlack);
		lbPrice.setPosition(293, 20);
		lbPrice.setFontScale(0.9f);
		// With a null touchable the label is skipped by hit tests, so a touch on the price can
		// reach the button underneath.
		lbPrice.setTouchable(null);
		group.addActor(lbPrice);

		// Rows step down 89 units each: idx 0 sits at y = 542 and idx 4 at 542 − 356 = 186.
		group.setPosition(42, 542 - idx * 89);
		group.setScale(0.95f, 0.95f);
		addActor(group);
	}

	void layout() {
		Image imgBg = new Image(Assets.tr_about_bg);
		imgBg.setPosition(31, 93);
		imgBg.setScale(1.05f, 1.0f);
		addActor(imgBg);

		Group group = new Group();
		group.setPosition(18, 625);
		addActor(group);

		group.addActor(new Image(Assets.tr_pause_top));
		Image storeTitle = new Image(Assets.tr_store_title);
		storeTitle.setPosition(174, 68);
		group.addActor(storeTitle);

		// 关闭按钮
		final Button btClose = new Button(new TextureRegionDrawable(
				Assets.tr_pause_bt_close));
		btClose.setPosition(305, 57);
		group.addActor(btClose);
		btClose.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Closes only when the close button itself is the event target.
				if (event.getTarget() == btClose) {
					listener.close();
				}
			}
		});

		// Builds the rows in key order 0 to 4, top to bottom.
		genPayGroup(0);
		genPayGroup(1);
		genPayGroup(2);
		genPayGroup(3);
		genPayGroup(4);

		Label.LabelStyle style = new Label.LabelStyle(Assets.fnt_black, Color.BLACK);
		gemCntLb = new Label(String.format("持有:     %d个", GameUtil.gems), style);
		gemCntLb.setPosition(158, 148);
		gemCntLb.setFontScale(0.7f);
		addActor(gemCntLb);
		Image diamond = new Image(Assets.tr_diamond);
		diamond.setPosition(223, 144);
		diamond.setScale(0.75f, 0.85f);
		addActor(diamond);

		Label label = new Label(GameCfg.serviceTel, style);
		label.setPosition(133, 114);
		label.setFontScale(0.7f);
		addActor(label);

	}

	/**
	 * Rewrites the held-gem label from GameUtil.gems.
	 */
	void refreshGemCnt() {
		gemCntLb.setText(String.format("持有:     %d个", GameUtil.gems));
	}
}
