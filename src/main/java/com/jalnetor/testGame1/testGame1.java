/*
 * Acts as the libGDX Game: the constructor hands platform listeners to the launcher, stat, advert
 * and pay handlers, and create loads saved data and assets before opening the start screen.
 * changeScreen builds each screen at most once and reuses it after that. On each switch it points
 * input at that screen's base stage, records curScreen and shows or hides the banner. Platform
 * callbacks such as the back key, ad clicks and the gift notice act on curScreen. Screens reach it
 * through the static s_game.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.jalnetor.testGame1.Advertise.AdvertiseHandler;
import com.jalnetor.testGame1.Advertise.AdvertiseListener;
import com.jalnetor.testGame1.Launcher.LauncherHandler;
import com.jalnetor.testGame1.Launcher.LauncherListener;
import com.jalnetor.testGame1.Stat.StatHandler;
import com.jalnetor.testGame1.Stat.StatListener;
import com.jalnetor.testGame1.pay.PayHandler;
import com.jalnetor.testGame1.pay.PayListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class testGame1 extends Game{
	public static final int SCREEN_TYPE_START = 1;
	public static final int SCREEN_TYPE_GAME = 2;
	
	public StartScreen startScreen;
	public GameScreen gameScreen;
	
	public MyScreen curScreen;	//当前运行的MyScreen
	
	boolean firstTimeCreate = true;
	
	FPSLogger fps;
	
	public boolean isShowAdvertise;	//是否显示广告
	
	public boolean isPopPayDlg;
	
	/**
	 * 一接游戏设定
	 */
	public boolean isYijiePay; //是否通过一接支付
	public long yijieUserId;	//一接账号ID

	
	public static testGame1 s_game;
	
	public testGame1(LauncherListener launcherListener, StatListener statListener, AdvertiseListener advertiseListener, PayListener payListener) {

		LauncherHandler.setListener(launcherListener);
		StatHandler.setListener(statListener);
		AdvertiseHandler.setListener(advertiseListener);
		PayHandler.setListener(payListener);
		
		isShowAdvertise = true; //是否显示广告
		
		isPopPayDlg = true;	//是否弹出支付对话框
		
		GameUtil.curPlayedRound = 0;
	}

	/**
	 * A type other than the two constants changes nothing, yet still calls refreshInfo on the
	 * existing curScreen.
	 */
	public void changeScreen(int type,int arg) {
		/**
		 * 开始界面
		 */
		if(type == SCREEN_TYPE_START){
			if (startScreen == null) {
				startScreen = new StartScreen(this);
			}
			setScreen(startScreen);
			Gdx.input.setInputProcessor(startScreen.baseStage);
			
			curScreen = startScreen;
			
			AdvertiseHandler.hideBanner();
		}
		/**
		 * 游戏界面
		 */
		else if (type == SCREEN_TYPE_GAME){
			if (gameScreen == null) {
				gameScreen = new GameScreen(this);
			}
			setScreen(gameScreen);
			Gdx.input.setInputProcessor(gameScreen.baseStage);
			// init runs after setScreen, with arg 0 for a fresh game or 1 to continue.
			gameScreen.init(arg);
			
			curScreen = gameScreen;
			
			AdvertiseHandler.showBanner();
		}
		
		// Refreshes the screen just shown so its displayed values match current data.
		curScreen.refreshInfo();
	}

	@Override
	public void create() {
		// s_game is set first because StartScreen, built inside changeScreen, reaches the game
		// through it.
		s_game = this;
		
		GameUtil.loadFromRec();
		PayHandler.fetchInfoFromServer();
		
		Assets.load();
		Assets.playBgMusic();

		changeScreen(SCREEN_TYPE_START,0);
		fps = new FPSLogger();
	}

	@Override
	public void dispose() {
		GameUtil.flushToRec();
		super.dispose();
		getScreen().dispose();
	}
	
	public void onClickedAd() {
		// isAdClicked is set and never cleared here, so this method grants at most one award while
		// that flag stays true.
		if (GameUtil.isAdClicked) {
			return;
		}
		
		GameUtil.isAdClicked = true;
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
		String dateStr = sdf.format(now);
		// On the same day, with adGemsGetToday at 45, the player gets 5 gems and the count becomes
		// 50; at 50 the method returns before refreshInfo. A new date restarts the count at 5.
		if (dateStr.equals(GameUtil.lastAdAwardDate)) {
			if (GameUtil.adGemsGetToday >= 50) {
				return;
			}
			GameUtil.adGemsGetToday += 5;
			GameUtil.gems += 5;
			GameUtil.flushToRec();
		}
		else {
			GameUtil.lastAdAwardDate = dateStr;
			GameUtil.adGemsGetToday = 5;
			GameUtil.gems += 5;
			GameUtil.flushToRec();
		}
		
		curScreen.refreshInfo();
	}

	public void onKeyBack(){
		curScreen.onKeyBack();
	}
	
	/**
	 * 在开始界面时显示礼包按钮并弹出支付框
	 */
	public void onNotifyGameSwitch(){
		// The gift button and popup appear only when isPopPayDlg is true and the start screen is
		// current.
		if(!isPopPayDlg){
			return;
		}
		
		if(curScreen != null ){
			if(curScreen == startScreen){
				startScreen.btGift.setVisible(true);
				startScreen.showPopDlg();
			}
		}
	}
	
	/**
	 * 支付结果
	 * @param payResult boolean
	 */
	public void payResult(boolean payResult){
		PayHandler.payResult(payResult);
	}
	
	@Override
	public void render() {
		super.render();
	}
	
	
	public void setIsYijiePay(boolean isYijiePay){
		this.isYijiePay = isYijiePay;
	}
	
	public void setYijieUserId(long yijieUserId){
		this.yijieUserId = yijieUserId;
	}

	/*
	 * 是否弹出更多游戏
	 */
	public boolean shouldPopMoreGame() {
		// True only while the start screen is the current screen.
		if(curScreen == startScreen){
			return true;
		}
		return false;
	}
}
