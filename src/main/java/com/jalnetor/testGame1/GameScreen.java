/*
 * Runs one play session of a star-crushing puzzle on a stretched 480x800 viewport. init builds a
 * base stage with the StarMap board, HUD labels and weapon and pause buttons, plus separate stages
 * for the pause, fail, paint-palette and three pop-up dialog overlays. The boolean flags decide
 * which overlays render each frame, and each opener pairs its flag with
 * Gdx.input.setInputProcessor so only the front stage receives touches; closers clear the flag and
 * hand input back to baseStage. StarMap reports crushes, weapon results and the end of a level
 * through its listener, which updates score and gem counts in GameUtil, persists them with
 * flushToRec, and then starts the next level or opens the fail flow. Purchases set curPayType
 * beside PayHandler.orderRequest so that onPayResult knows how to act on the result.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.jalnetor.testGame1.Advertise.AdvertiseHandler;
import com.jalnetor.testGame1.Stat.StatHandler;
import com.jalnetor.testGame1.pay.PayHandler;

public class GameScreen extends MyScreen
{
	/**
	 * Values for curPayType. onPayResult checks only for PAYTYPE_PASS_LEVEL and treats every other
	 * value as a gem purchase.
	 */
	static final int PAYTYPE_NONE = 0;
	static final int PAYTYPE_BUY_GEMS = 1;
	static final int PAYTYPE_PASS_LEVEL = 2;
	
	/**
	 * Invisible actor kept on baseStage only to host delayed Actions.run timers. render skips
	 * baseStage.act while paused, so these timers freeze during a pause along with the board
	 * animations.
	 */
	public Actor actionPuppet;
	/**
	 * Used only to switch screens. The listeners reach this screen's state through the static
	 * testGame1.s_game instead.
	 */
	testGame1 game;
	
	/**
	 * Holds the background, board, HUD, particles and fly-in labels. It is the input processor
	 * whenever no overlay is open.
	 */
	Stage baseStage;
	Stage pauseStage;
	Stage failStage;
	Stage paintStage;
	Stage popDlgStage_free;
	Stage popDlgStage_pay;
	Stage popDlgStage_xinshou;
	
	/**
	 * starMap.status gates input: weapons, pause and the back key act only in SM_STATUS_NORMAL.
	 */
	StarMap starMap;
	StarParticleActor starParticle;
	/**
	 * lbAniScoreGain does double duty. It shows the chain-crush result and the hint text for an
	 * armed weapon, and refreshLevelInfoUI and clearPaintStage blank it.
	 */
	Label lbHighScore,  lbLevel, lbPassScore, lbCurScore, lbDiamond, lbAniScoreGain;
	Label failString1, failString2;
	/**
	 * Non-null while the level-pass badge is on screen. This stops onDelStars from adding a second
	 * badge. refreshLevelInfoUI removes the badge and nulls the field for the next level.
	 */
	Image levelPassImg;
	
	/**
	 * Each flag makes render act and draw the matching overlay stage. init resets them all to
	 * false.
	 */
	boolean isPause, isFail, isPainting, isPopFree, isPopPay, isPopXinshou;
	
	/**
	 * Set when an order is placed and reset to PAYTYPE_NONE at the end of onPayResult.
	 */
	int curPayType;
	
	public GameScreen(testGame1 game)
	{
		this.game = game;
	}
	
	/**
	 * Slides the level number and target score in from x=480, holds them and slides them out. The
	 * first label takes 0.4 + 1.4 + 0.4 = 2.2 s. The second starts 0.2 s later and ends at 2.4 s,
	 * which matches the 2.4 s delay that startLevel and startLevelFromRec wait before laying out
	 * stars. refreshLevelInfoUI runs first so the HUD already shows the new level while the intro
	 * plays.
	 */
	private void showLevelIntro()
	{
		refreshLevelInfoUI();
		
		Label.LabelStyle fntST = new Label.LabelStyle(Assets.fnt_white, Color.WHITE);
		Label lbLevelIntro = new Label(String.format("关卡%d", GameUtil.curLevel), fntST);
		lbLevelIntro.setFontScale(1.3f);
		lbLevelIntro.setPosition(480,  460);
		lbLevelIntro.addAction(Actions.sequence(
									Actions.moveTo(190,  460,  0.4f, Interpolation.pow2In), 
									Actions.delay(1.4f),
									Actions.moveTo(-90,  460,  0.4f,  Interpolation.pow2Out),
									Actions.removeActor()
								));
		
		baseStage.addActor(lbLevelIntro);
	
		
		Label lbPassIntro = new Label(String.format("目标分数%d", GameCfg.passScore(GameUtil.curLevel)), fntST);
		lbPassIntro.setFontScale(1.1f);
		lbPassIntro.setPosition(480,  392);
		lbPassIntro.addAction(Actions.sequence(
									Actions.delay(0.2f),
									Actions.moveTo(138, 392, 0.4f, Interpolation.pow2In), 
									Actions.delay(1.4f),
									Actions.moveTo(-220,  392,  0.4f,  Interpolation.pow2Out),
									Actions.removeActor()
								));		
		baseStage.addActor(lbPassIntro);		
		
		// The ready sound fires 0.9 s in, after the level label has finished its 0.4 s slide and
		// is holding in place.
		actionPuppet.addAction(Actions.delay(0.9f,  Actions.run(
				   	new Runnable(){
						@Override
						public void run() {
							Assets.playSound(Assets.sd_readygo);							
						}			   		
				   	}					   
				)));				
	}
	/**
	 * Closes the paint palette. It is reached both from the palette's back image, where nothing is
	 * charged, and from paintSelect after a color is applied.
	 */
	private void clearPaintStage()
	{
		isPainting = false;
		Gdx.input.setInputProcessor(baseStage);
		// Removes every actor from the palette stage, so the next layoutPaintStage builds a single
		// fresh panel instead of stacking another one.
		paintStage.clear();
		// The normal status is the only one from which weapons and pause are accepted.
		starMap.status = StarMap.SM_STATUS_NORMAL;
		
		// Clears the paint hint that the paint button wrote.
		lbAniScoreGain.setText("");
	}
	
	/**
	 * Picks one of three combo images at random. Each image fades in over 0.1 s, flashes four
	 * times (4 x 0.08 s), then shrinks to 186 px high over 0.3 s while moving to a centred x. For
	 * example, (480 - 378) / 2 = 51, (480 - 292) / 2 = 94 and (480 - 252) / 2 = 114. It then fades
	 * and removes itself, with a matching sound.
	 */
	private void createComboEffect()
	{
	 	Image imgCombo = null;
	 	// MathUtils.random(1, 3) includes both ends, so one of the three cases is chosen. The
	 	// default return keeps a null image from reaching addActor.
	 	switch (MathUtils.random(1,3))
		{
		case 1:
			imgCombo = new Image(Assets.tr_diaozhatian);
			imgCombo.setSize(480, 236);
			imgCombo.setPosition(0, 282);
			imgCombo.addAction(Actions.sequence(	
								Actions.fadeIn(0.1f),									
								Actions.repeat(4, 
										Actions.sequence(
												Actions.fadeOut(0.04f),
												Actions.fadeIn(0.04f)
										)										 
								),
								Actions.parallel(
										Actions.moveTo(51, 307, 0.3f),
										Actions.sizeTo(378,  186, 0.3f)
								), 
								Actions.fadeOut(0.5f),
								Actions.removeActor()
						)); 			
			Assets.playSound(Assets.sd_combo_1);
			break;
		case 2:
			imgCombo = new Image(Assets.tr_niub);
			imgCombo.setSize(480, 300);
			imgCombo.setPosition(0, 250);
			imgCombo.addAction(Actions.sequence(	
								Actions.fadeIn(0.1f),										
								Actions.repeat(4, 
										Actions.sequence(
												Actions.fadeOut(0.04f),
												Actions.fadeIn(0.04f)
										)										 
								),
								Actions.parallel(
										Actions.moveTo(94, 307, 0.3f),
										Actions.sizeTo(292,  186, 0.3f)
								),
								Actions.fadeOut(0.5f),
								Actions.removeActor()
						)); 			
			Assets.playSound(Assets.sd_combo_2);
			break;
		case 3:
			imgCombo = new Image(Assets.tr_zan);
			imgCombo.setSize(480, 356);
			imgCombo.setPosition(0, 222);
			imgCombo.addAction(Actions.sequence(	
								Actions.fadeIn(0.1f),									
								Actions.repeat(4, 
										Actions.sequence(
												Actions.fadeOut(0.04f),
												Actions.fadeIn(0.04f)
										)										 
								),
								Actions.parallel(
										Actions.moveTo(114, 307, 0.3f),
										Actions.sizeTo(252,  186, 0.3f)
								),
								Actions.fadeOut(0.5f),
								Actions.fadeOut(0.5f),
								Actions.removeActor()
						)); 			
			Assets.playSound(Assets.sd_combo_3);
			break;
		default:
			return;
		}
		baseStage.addActor(imgCombo);
	}
	
	/**
	 * Completes the current level after a paid revive from the fail flow. The score is set to
	 * exactly the failed level's target. startLevel leaves curScore alone, so the next level
	 * continues from that total rather than from the lower failed score.
	 */
	private void game_PassLevel()
	{		
		GameUtil.curScore = GameCfg.passScore(GameUtil.curLevel); // 确定完成后，自动获得通关的分数
		testGame1.s_game.gameScreen.lbCurScore.setText(String.format("%d", GameUtil.curScore));
		GameUtil.curLevel ++;	
		
		startLevel();
	}
	
	/**
	 * Builds the HUD on baseStage. The labels created here are used by refreshLevelInfoUI and
	 * refreshGemCnt, so this must run before either of them. init calls it before refreshGemCnt
	 * and before the level starts.
	 */
	private void layoutComponent()
	{				
		Image imgDiamondBg = new Image(Assets.tr_diamondbg);
		imgDiamondBg.setPosition(307, 724);
		baseStage.addActor(imgDiamondBg);
				
		Image imgDiamond = new Image(Assets.tr_diamond);
		imgDiamond.setPosition(299, 723);
		imgDiamond.setScale(0.9f, 1.1f);
		baseStage.addActor(imgDiamond);
		
		final Button btAdd = new Button(new TextureRegionDrawable(Assets.tr_add));
		btAdd.setPosition(421, 726);
		btAdd.setScale(1.3f, 1.3f);
		baseStage.addActor(btAdd);
		btAdd.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						// Reacts only when the event's target is the button itself. The same guard
						// appears on the other buttons.
						if(event.getTarget() == btAdd)
						{
							System.out.println("click:" + x + "," + y);
							
							PayHandler.orderRequest("gems_20",  40);
							// Marks the order as a gem purchase. On success onPayResult only
							// refreshes the gem label.
							curPayType = PAYTYPE_BUY_GEMS;
						}
					} 
				});		
		
		final Button btBomb = new Button(new TextureRegionDrawable(Assets.tr_bomb));
		btBomb.setPosition(301, 656);
		baseStage.addActor(btBomb);
		
		btBomb.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btBomb)
						{
							System.out.println("click:" + x + "," + y);
							// The gem check comes before the status check, so a player without
							// enough gems gets the pop-up even while another weapon is active. No
							// gems are taken here. onWeaponBombFinished charges them once StarMap
							// reports the bomb is done.
							if (GameUtil.gems < GameCfg.bombRequireGem)
							{
								showPopDlgXinshou();
								return;
							}
							
							StarMap sm = testGame1.s_game.gameScreen.starMap;
							// Weapons arm only from the normal status, so a second press while one is
							// armed or running does nothing.
							if(sm.status == StarMap.SM_STATUS_NORMAL)
							{
								sm.status = StarMap.SM_STATUS_BOMB;
								lbAniScoreGain.setText("炸掉3×3");
							}
						}
					} 
				});		
		
		final Button btPaint = new Button(new TextureRegionDrawable(Assets.tr_paint));
		btPaint.setPosition(360, 656);		
		baseStage.addActor(btPaint);
		
		btPaint.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btPaint)
						{
							System.out.println("click:" + x + "," + y);
							// Paint is charged in paintSelect only after a color is picked.
							// Backing out of the palette costs nothing.
							if (GameUtil.gems < GameCfg.paintRequireGem)
							{
								showPopDlgXinshou();
								return;
							}
							
							StarMap sm = testGame1.s_game.gameScreen.starMap;
							if(sm.status == StarMap.SM_STATUS_NORMAL)
							{
								sm.status = StarMap.SM_STATUS_PAINT;
								lbAniScoreGain.setText("选择需要变色的星星");
							}
						}
					}
				});
		
		final Button btRainbow = new Button(new TextureRegionDrawable(Assets.tr_rainbow));
		btRainbow.setPosition(418, 656);
		baseStage.addActor(btRainbow);
		btRainbow.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btRainbow)
						{
							System.out.println("click:" + x + "," + y);
							if (GameUtil.gems < GameCfg.rainbowRequireGem)
							{
								showPopDlgXinshou();
								return;
							}
							
							StarMap sm = testGame1.s_game.gameScreen.starMap;
							if(sm.status == StarMap.SM_STATUS_NORMAL)
							{
								// Unlike bomb and paint, the rainbow has no target to choose, so
								// its gems are charged and saved at the moment it fires.
								GameUtil.gems -= GameCfg.rainbowRequireGem;
								GameUtil.flushToRec();
								refreshGemCnt();
								
								// The status leaves normal before weapon_rainbow runs, so pause,
								// back and the other weapons stay blocked while it plays.
								sm.status = StarMap.SM_STATUS_RAINBOW;
								lbAniScoreGain.setText("");
								testGame1.s_game.gameScreen.starMap.weapon_rainbow();
								
								// Counts weapons used in the current level. onLockedFinished
								// resets it to 0.
								GameUtil.curUseWeaponCnt ++;
								StatHandler.useRainbow();
							}							
						}
					}
				});
		
		final Button btPause = new Button(new TextureRegionDrawable(Assets.tr_pause));
		btPause.setPosition(29,  651);
		baseStage.addActor(btPause);
		
		btPause.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btPause)
						{
							StarMap sm = testGame1.s_game.gameScreen.starMap;
							// Pause is accepted only in the normal status, so it cannot interrupt a
							// weapon or the end-of-level lock.
							if(sm.status == StarMap.SM_STATUS_NORMAL)
							{
								// Setting isPause stops baseStage.act in render, which freezes the
								// board and every actionPuppet timer. The mask added here is
								// removed by each pause-panel button that resumes.
								testGame1.s_game.gameScreen.isPause = true;
								Gdx.input.setInputProcessor(pauseStage);
								testGame1.s_game.gameScreen.addMask();
							}														
						}
					} 
				});	
		
		// The initial label texts are placeholders. refreshGemCnt and refreshLevelInfoUI overwrite
		// them before the level starts.
		Label.LabelStyle fntST = new Label.LabelStyle(Assets.fnt_white, Color.WHITE);
		lbHighScore = new Label("历史最高：无", fntST);
		lbHighScore.setPosition(26,  750);
		lbHighScore.setFontScale(0.6f);
		
		baseStage.addActor(lbHighScore);
		
		lbLevel = new Label("关卡：1", fntST);
		lbLevel.setPosition(26,  710);
		lbLevel.setFontScale(0.6f);
		
		baseStage.addActor(lbLevel);
		
		lbPassScore = new Label("目标：1000", fntST);
		lbPassScore.setPosition(150,  710);
		lbPassScore.setFontScale(0.6f);
		
		baseStage.addActor(lbPassScore);
		
		lbCurScore = new Label("0", fntST);
		lbCurScore.setPosition(169,  658);
		lbCurScore.setFontScale(1.1f);
		
		baseStage.addActor(lbCurScore);
		
		lbDiamond = new Label("16", fntST);
		lbDiamond.setPosition(368,  730);		
		lbDiamond.setFontScale(0.7f);
		
		baseStage.addActor(lbDiamond);
		
		lbAniScoreGain = new Label("1连消5分", fntST);
		lbAniScoreGain.setPosition(142, 598);		
		lbAniScoreGain.setFontScale(0.7f);	
		lbAniScoreGain.setAlignment(Align.center);
		
		baseStage.addActor(lbAniScoreGain);
	}
	
	/**
	 * Opens the color palette above the chosen star, whose coordinates come from StarMap. The
	 * panel sits 16 px from the left, shifted -22 px when x < 40 and +22 px when x > 392. A star
	 * at x = 20 puts the panel at -6, and one at x = 400 puts it at 38. The arrow stays in stage
	 * coordinates at x - 10, so it points at the star whatever the shift. Each swatch passes its
	 * index 0 to 4 to paintSelect.
	 */
	private void layoutPaintStage(float x, float y) 
	{
		// shift the panel when the star is near the left or right edge
		int movePixCnt = x < 40 ? -22 : x > 392 ? 22 : 0;
		// Swatch and back-image positions are local to this group, so moving the group moves the
		// whole panel together. The arrow is added to the stage directly.
		Group gpPaint = new Group();		
		gpPaint.setPosition(movePixCnt + 16, y + 27);
		gpPaint.setScale(0.96f, 0.96f);
		paintStage.addActor(gpPaint);
		
		Image imgArrow = new Image(Assets.tr_paint_arrow);
		imgArrow.setPosition(x-10,  y + 4);
		imgArrow.setScale(1, 1);		
		paintStage.addActor(imgArrow);
		
		Image imgPaintPanel = new Image(Assets.tr_paint_bg); // 背景
		imgPaintPanel.setPosition(0,  0);		
		gpPaint.addActor(imgPaintPanel);				
		
		Image imgStar_0 = new Image(new TextureRegionDrawable(Assets.tr_starBlue)); // 蓝色
		imgStar_0.setPosition(22, 31);
		imgStar_0.setScale(0.75f);
		gpPaint.addActor(imgStar_0);
		imgStar_0.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{						
						paintSelect(0);						
					} 
				});
		
		Image imgStar_1 = new Image(new TextureRegionDrawable(Assets.tr_starPurple)); // 紫色
		imgStar_1.setPosition(99, 31);
		imgStar_1.setScale(0.75f);
		gpPaint.addActor(imgStar_1);
		imgStar_1.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{						
						paintSelect(1);
					} 
				});
		
		Image imgStar_2 = new Image(new TextureRegionDrawable(Assets.tr_starGreen)); // 绿色
		imgStar_2.setPosition(175, 31);
		imgStar_2.setScale(0.75f);
		gpPaint.addActor(imgStar_2);
		imgStar_2.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{						
						paintSelect(2);
					} 
				});
		
		Image imgStar_3 = new Image(new TextureRegionDrawable(Assets.tr_starRed)); // 红色
		imgStar_3.setPosition(252, 31);
		imgStar_3.setScale(0.75f);
		gpPaint.addActor(imgStar_3);
		imgStar_3.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{						
						paintSelect(3);
					} 
				});
		
		Image imgStar_4 = new Image(new TextureRegionDrawable(Assets.tr_starYellow)); // 黄色
		imgStar_4.setPosition(329, 31);
		imgStar_4.setScale(0.75f);
		gpPaint.addActor(imgStar_4);
		imgStar_4.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{						
						paintSelect(4);
					} 
				});
		
		Image imgBack = new Image(new TextureRegionDrawable(Assets.tr_paint_back)); // 放弃按钮
		imgBack.setPosition(405,  31);
		imgBack.setScale(1.2f);
		gpPaint.addActor(imgBack);
		imgBack.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{						
						// Gives up the paint weapon. clearPaintStage returns the map to normal and
						// no gems are charged.
						clearPaintStage();
					} 
				});
	}
	
	/**
	 * Builds the pause panel. The buttons stored in btMid, btClose and btContinue all resume the
	 * same way: clear isPause, remove the mask and give input back to baseStage.
	 */
	private void layoutPauseStage()
	{
		Image imgPauseBg = new Image(Assets.tr_pause_bg); // 暂停面板底部
		imgPauseBg.setPosition(50, 211);
		imgPauseBg.setScale(0.95f, 0.45f);
		
		pauseStage.addActor(imgPauseBg);
		
		Image imgPauseTop = new Image(Assets.tr_pause_top); // 暂停面板顶部
		imgPauseTop.setPosition(17, 421);
		pauseStage.addActor(imgPauseTop);
		
		Image imgTitle =  new Image(Assets.tr_pause_topstring); // 暂停字样
		imgTitle.setPosition(178, 485);
		imgTitle.setScale(1.0f, 1.0f);
		pauseStage.addActor(imgTitle);
		
		final Button btMid = new Button(new TextureRegionDrawable(Assets.tr_pause_bt_mid)); // 继续
		btMid.setPosition(166,  294);
		pauseStage.addActor(btMid);
		
		btMid.addListener(
			new ClickListener()
			{
				@Override
				public void clicked(InputEvent event, float x, float y)
				{
					if(event.getTarget() == btMid)
					{
						System.out.println("click:" + x + "," + y);
						testGame1.s_game.gameScreen.isPause = false;
						testGame1.s_game.gameScreen.removeMask();
						Gdx.input.setInputProcessor(baseStage);
					}
				} 
			});
		
		final Button btClose = new Button(new TextureRegionDrawable(Assets.tr_pause_bt_close)); // 关闭
		btClose.setPosition(326,  477);
		pauseStage.addActor(btClose);
		
		btClose.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btClose)
						{
							System.out.println("click:" + x + "," + y);
							testGame1.s_game.gameScreen.isPause = false;
							testGame1.s_game.gameScreen.removeMask();
							Gdx.input.setInputProcessor(baseStage);
						}
					} 
				});
		
		final Button btLeave = new Button(new TextureRegionDrawable(Assets.tr_pause_bt_leave)); // 离开
		btLeave.setPosition(68,  217);
		pauseStage.addActor(btLeave);
		
		btLeave.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btLeave)
						{
							System.out.println("click:" + x + "," + y);
							
							// save the current map so the level can be resumed
							testGame1.s_game.gameScreen.starMap.dumpMapForRec(); 
							GameUtil.hasUncrushedStars = true;
							GameUtil.flushToRec(); 
							
							testGame1.s_game.curScreen.removeMask();
							// returnToStartScreen disposes all of this screen's stages, so nothing
							// here may touch them afterwards.
							returnToStartScreen();	
						}
					} 
				});
		
		final Button btContinue = new Button(new TextureRegionDrawable(Assets.tr_pause_bt_continue)); // 继续
		btContinue.setPosition(250,  217);
		pauseStage.addActor(btContinue);
		
		btContinue.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btContinue)
						{
							System.out.println("click:" + x + "," + y);
							testGame1.s_game.gameScreen.isPause = false;
							testGame1.s_game.gameScreen.removeMask();
							Gdx.input.setInputProcessor(baseStage);
						}
					} 
				});
	}
	
	/**
	 * Flies in the end-of-level bonus and the count of stars left. It reads GameUtil.awardScore,
	 * so onLockedBegin must set that value before calling this. Each label runs 0.4 + 1.3 + 0.4 =
	 * 2.1 s, and the second starts 0.1 s after the first.
	 */
	private void mapLockClearFlyString(int bombCnt)
	{
		Label.LabelStyle fntST = new Label.LabelStyle(Assets.fnt_white, Color.WHITE);
		
		Label curFlyAwardStr = new Label(String.format("奖励%d分", GameUtil.awardScore), fntST);
		curFlyAwardStr.setFontScale(1.2f);
		curFlyAwardStr.setPosition(480,  460);
		curFlyAwardStr.addAction(Actions.sequence(
									Actions.moveTo(168,  460,  0.4f, Interpolation.pow2In), 
									Actions.delay(1.3f),
									Actions.moveTo(-180,  460,  0.4f,  Interpolation.pow2Out),
									Actions.removeActor()
								));
		
		baseStage.addActor(curFlyAwardStr);
		
		Label totalPointStr = new Label(String.format("剩余%d个星星", bombCnt), fntST);
		totalPointStr.setFontScale(1.2f);
		totalPointStr.setPosition(480,  390);
		totalPointStr.addAction(Actions.sequence(
									Actions.delay(0.1f),
									Actions.moveTo(135, 390, 0.4f, Interpolation.pow2In), 
									Actions.delay(1.3f),
									Actions.moveTo(-220,  390,  0.4f,  Interpolation.pow2Out),
									Actions.removeActor()
								));		
		baseStage.addActor(totalPointStr);
	}
	
	/**
	 * Applies the picked color and only then charges paintRequireGem. clearPaintStage runs after
	 * onPaintSelect, so the map returns to normal status only once the recolor has been handed to
	 * StarMap.
	 */
	private void paintSelect(int curColor)
	{
		starMap.onPaintSelect(curColor);
		clearPaintStage();
		
		GameUtil.gems -= GameCfg.paintRequireGem;
		GameUtil.flushToRec();
		refreshGemCnt();
		
		GameUtil.curUseWeaponCnt ++;
		StatHandler.usePaint();
	}
	
	/**
	 * Maps the pay type to a dialog: PAYTYPE_PASS_LEVEL opens the free dialog and PAYTYPE_BUY_GEMS
	 * opens the pay dialog. The mask added here is removed by that dialog's close listener in
	 * init.
	 */
	private void popComboDlg(int type)
	{
		testGame1.s_game.curScreen.addMask();
		if (type == PAYTYPE_PASS_LEVEL)
		{
			isPopFree = true;
			Gdx.input.setInputProcessor(popDlgStage_free);
		}
		else if(type == PAYTYPE_BUY_GEMS)
		{
			isPopPay = true;
			Gdx.input.setInputProcessor(popDlgStage_pay);
		}
	}
	
	/**
	 * onLeave runs before the screen change and disposes every stage and batch. init must run
	 * again before this screen is shown.
	 */
	private void returnToStartScreen()
	{
		onLeave();
		game.changeScreen(testGame1.SCREEN_TYPE_START, 0);	
	}
	
	/**
	 * Starts a fresh level. It clears both record flags and saves them first, so a saved board or
	 * failed state is not offered for resume. The board is laid out only after the 2.4 s intro has
	 * finished.
	 */
	private void startLevel()
	{
		GameUtil.hasUncrushedStars = false;
		GameUtil.isFailed = false;
		GameUtil.flushToRec();
		
		showLevelIntro();		
				
		actionPuppet.addAction(Actions.delay(2.4f, Actions.run(
			   	new Runnable(){
					@Override
					public void run() {
						starMap.layoutStars();	
						starMap.startPlay();
					}			   		
			   	}					   
			)));				
	}
	
	/**
	 * Resumes the board saved by dumpMapForRec. It leaves hasUncrushedStars as recorded and uses
	 * the same 2.4 s intro delay as startLevel.
	 */
	private void startLevelFromRec()
	{
		showLevelIntro();
		
		actionPuppet.addAction(Actions.delay(2.4f, Actions.run(
			   	new Runnable(){
					@Override
					public void run() {
						starMap.layoutStarsFromRec();	
						starMap.startPlay();
					}			   		
			   	}					   
			)));				
	}
	
	private void ui_setFailString()
	{
		// The 100-gem threshold matches the confirm button's own check, so the text shown always
		// describes what confirm will do.
		if (GameUtil.gems >= 100)
		{
			failString1.setText("花费100钻石");
			failString1.setPosition(196,  210);
			failString2.setText("");
		}
		else
		{
			failString1.setText("您的钻石不足。购买100个钻石，一次性收取");
			failString1.setPosition(90,  210);
			failString2.setText("20元(不含通讯费)。客服电话：4000000000。");
			failString2.setPosition(70,  187);
		}
	}
	
	@Override
	public void dispose() {
		baseStage.dispose();
	}

	public void draw(float deltaTime)
	{
	}

	/**
	 * Forwards to the particle actor. That actor is added to baseStage after the board and HUD, so
	 * particles draw on top of them.
	 */
	public void genStarParticle(int starType, float xPos, float yPos)
	{
		starParticle.addNewParticle(starType, xPos, yPos);
	}
	
	@Override
	public void hide() {
	}

	/**
	 * Builds all stages and the board, then starts play. A startMode of 0 starts a fresh level,
	 * and any other value resumes from the record. This must run before render, and again after
	 * onLeave has disposed the stages.
	 */
	public void init(int startMode)
	{
		baseStage = new Stage(
				new ScalingViewport(Scaling.stretch,  480, 800, new OrthographicCamera()),
				new SpriteBatch());
		Gdx.input.setInputProcessor(baseStage);
		
		actionPuppet = new Actor();
		baseStage.addActor(actionPuppet);
		 
		// Added early so it draws beneath the board and HUD actors added after it.
		final Image imgBg = new Image(Assets.tr_gameBg);
		baseStage.addActor(imgBg);
		
		// StarMap reports crushes, weapon events and the end-of-level sequence through this
		// listener.
		starMap = new StarMap(baseStage, new StarMap.StarMapListener() {
			
			@Override
			public void delStar(int index, float x, float y)
			{
				// Each crushed star sends its score label flying over 0.8 s to (173, 653), next to
				// lbCurScore at (169, 658).
				int crushScore = GameCfg.crushScore(index);
				Label lbStarScore = new Label(String.format("%d", crushScore), new Label.LabelStyle(Assets.fnt_white, Color.WHITE));
				lbStarScore.setPosition(x, y);
				lbStarScore.setFontScale(1.2f);
				baseStage.addActor(lbStarScore);
				lbStarScore.addAction(Actions.sequence(
									Actions.moveTo(173, 653, 0.8f),
									Actions.removeActor(lbStarScore)
								));
				
				// the score is added once the flying label reaches the score display
				actionPuppet.addAction(Actions.delay(0.8f, Actions.run(
					   	new Runnable(){
							@Override
							public void run() {
								GameUtil.curScore += crushScore;
								// The high score tracks curScore in memory as points land.
								if(GameUtil.historyHighScore < GameUtil.curScore)
									GameUtil.historyHighScore = GameUtil.curScore;
								testGame1.s_game.gameScreen.lbCurScore.setText(String.format("%d", GameUtil.curScore));
							}
					   	}
					)));
			}
			
			// Called once a star is picked while in paint status. The palette stage takes input
			// until a color or back is chosen.
			@Override
			public void onWeaponPaintCreatePanel(float x, float y)
			{
				layoutPaintStage(x,  y);
				isPainting = true;
				Gdx.input.setInputProcessor(paintStage);	
			}
			
			@Override
			public void onWeaponBombFinished()
			{
				lbAniScoreGain.setText("");
				// The bomb's gems are charged only when StarMap reports that the bomb has
				// finished.
				GameUtil.gems -= GameCfg.bombRequireGem;
				GameUtil.flushToRec();
				refreshGemCnt();
				
				GameUtil.curUseWeaponCnt ++;
				StatHandler.useBomb();
			}
			
			@Override
			public void onMapInit()
			{
				refreshLevelInfoUI();
			}
			
			// Runs after the end-of-level sequence. A pass moves on to the next level. A miss
			// records the failure and opens the fail flow through popLevelPassDlg. Either way the
			// per-level counters are reset, and an interstitial is shown every second round, for
			// example after rounds 2, 4 and 6.
			@Override
			public void onLockedFinished()
			{
				if(GameUtil.isLevelPass())
				{
					StatHandler.levelPass(GameUtil.curLevel, true, GameUtil.curScore);
					GameUtil.curLevel ++;
					
					startLevel();
				}		
				else
				{
					StatHandler.levelPass(GameUtil.curLevel, false, GameUtil.curScore);
					popLevelPassDlg(); 
					// Saved so the failed state survives until startLevel clears it.
					GameUtil.isFailed = true;
					GameUtil.flushToRec();
				}
				
				GameUtil.curUseWeaponCnt = 0;
				GameUtil.awardScore = 0;
				
				// 广告
				GameUtil.curPlayedRound ++;
				if(GameUtil.curPlayedRound % 2 == 0)
				{
					AdvertiseHandler.showInterstitialAd();	
					GameUtil.isAdClicked = false;
				}			
			}
			
			@Override
			public void onLockedBegin(int bombCnt)
			{
				// The bonus for the bombCnt stars left is added to the score at once, with no
				// flying label. It is kept in awardScore for mapLockClearFlyString and zeroed in
				// onLockedFinished.
				GameUtil.awardScore = GameCfg.calcAwardScore(bombCnt);
				GameUtil.curScore += GameUtil.awardScore;
				lbCurScore.setText(String.format("%d", GameUtil.curScore));
				
				mapLockClearFlyString(bombCnt);
			}
			
			@Override
			public void onDelStars(int cnt, float lastDelayTime)
			{
				// The score shown is the sum of crushScore(1..cnt). For cnt = 3 that is
				// crushScore(1) + crushScore(2) + crushScore(3), which matches the per-star values
				// delStar sends.
				int getScore = 0;					
				for(int i = 1; i <= cnt; ++ i)
					getScore += GameCfg.crushScore(i);
				lbAniScoreGain.setText( String.format("%d连消%d分", cnt, getScore) );
					
				// 如果5连以上，创建combo动画	
				if(cnt > 4) 
				{					
					createComboEffect();
						
					GameUtil.comboCnt ++;
					if(testGame1.s_game.isPopPayDlg) // 开启了计费点
					{
						if(GameUtil.comboCnt == 1) // 第一次combo
						{												
							popComboDlg(PAYTYPE_PASS_LEVEL); 
						}
						else // 第二次开始弹计费点
						{ 
							if(testGame1.s_game.isYijiePay) // 一接入支付 
							{
								PayHandler.orderRequest("lianxiao",  100);
							}
							else
								popComboDlg(PAYTYPE_BUY_GEMS);	
						}
					}
				}
								
				// 如果通关，在这里加入一个通关提示
				actionPuppet.addAction(Actions.delay(0.8f + lastDelayTime , Actions.run(
					   	new Runnable(){
							@Override
							public void run() {
								boolean isPass = GameUtil.isLevelPass();
								if(isPass && levelPassImg == null)
								{																		
									levelPassImg = new Image(Assets.tr_level_pass); 
									levelPassImg.setSize(260, 160);
									levelPassImg.setPosition(110, 320);
									// The badge flashes, then shrinks to 130x80 at (310, 575). It
									// has no removeActor, so it stays until refreshLevelInfoUI
									// removes it.
									levelPassImg.addAction(Actions.sequence(	
																Actions.fadeIn(0.1f),									
																Actions.repeat(4, 
																		Actions.sequence(
																				Actions.fadeOut(0.04f),
																				Actions.fadeIn(0.04f)
																		)										 
																), 
																Actions.parallel(
																		Actions.moveTo(310, 575, 0.3f, Interpolation.pow2In),
																		 Actions.sizeTo(130,  80, 0.3f)
																)
														)
												);
									baseStage.addActor(levelPassImg);
									
									Assets.playSound(Assets.sd_nextgame);			
								}
							}			   		
					   	}					   
					)));				
			}
		});
		
		layoutComponent();
		refreshGemCnt();
		
		starParticle = new StarParticleActor();
		baseStage.addActor(starParticle);
		
		// Each overlay gets its own stage, viewport and batch. onLeave disposes each stage
		// together with its batch.
		pauseStage = new Stage(
			new ScalingViewport(Scaling.stretch,  480, 800, new OrthographicCamera()),
			new SpriteBatch());	
		layoutPauseStage();
			
		failStage = new Stage(
				new ScalingViewport(Scaling.stretch,  480, 800, new OrthographicCamera()),
				new SpriteBatch());	
		layoutFailStage();
		
		// Left empty here. layoutPaintStage fills it each time the paint weapon targets a star.
		paintStage = new Stage(
				new ScalingViewport(Scaling.stretch,  480, 800, new OrthographicCamera()),
				new SpriteBatch());	
		
		// PopDlgStage reuses the pay-type constants as its dialog kind. The dialog opened by
		// showPopDlgXinshou is created with PopDlgStage.TYPE_XINSHOU_PAY.
		popDlgStage_free = new PopDlgStage(PAYTYPE_PASS_LEVEL,
				new ScalingViewport(Scaling.stretch,  480, 800, new OrthographicCamera()),
				new SpriteBatch(), new PopDlgStage.StageListener()
			{
				// Each dialog's close follows the same pattern: input back to baseStage, mask
				// removed, flag cleared and the gem label refreshed in case gems changed while the
				// dialog was open.
				@Override
				public void close()
				{
					Gdx.input.setInputProcessor(baseStage);
					testGame1.s_game.curScreen.removeMask();
					isPopFree = false;
					
					refreshGemCnt();
				}
			});
		
		popDlgStage_pay = new PopDlgStage(PAYTYPE_BUY_GEMS,
				new ScalingViewport(Scaling.stretch,  480, 800, new OrthographicCamera()),
				new SpriteBatch(), new PopDlgStage.StageListener()
			{
				@Override
				public void close()
				{
					Gdx.input.setInputProcessor(baseStage);
					testGame1.s_game.curScreen.removeMask();
					isPopPay = false;
					
					refreshGemCnt();
				}
			});		
		
		popDlgStage_xinshou = new PopDlgStage(PopDlgStage.TYPE_XINSHOU_PAY,
				new ScalingViewport(Scaling.stretch,  480, 800, new OrthographicCamera()),
				new SpriteBatch(), new PopDlgStage.StageListener()
			{
				@Override
				public void close()
				{
					Gdx.input.setInputProcessor(baseStage);
					testGame1.s_game.curScreen.removeMask();
					isPopXinshou = false;
					
					refreshGemCnt();
				}
			});		
		
		// The leave paths can exit with an overlay flag still set, so these resets keep a rebuilt
		// screen from drawing a stale overlay.
		isPause = false;
		isFail = false;
		isPainting = false;
		isPopFree = false;
		isPopPay = false;
		isPopXinshou = false;
		
		if(startMode == 0) // new level, otherwise resume from record
			startLevel();
		else
			startLevelFromRec();
	}

	/**
	 * Builds the fail panel. It must run after failStage exists. failString1 and failString2 start
	 * empty and are filled by ui_setFailString when the panel opens.
	 */
	public void layoutFailStage()
	{
		Image imgFailBg = new Image(Assets.tr_fail_bg); // 底部
		imgFailBg.setPosition(59, 170);
		imgFailBg.setScale(0.9f, 0.67f);
		
		failStage.addActor(imgFailBg);
		
		Image imgFailTop = new Image(Assets.tr_fail_top); // 顶部
		imgFailTop.setPosition(101, 385);
		imgFailTop.setScale(1.0f, 1.0f);
		
		failStage.addActor(imgFailTop);
		
		Label.LabelStyle fntST = new Label.LabelStyle(Assets.fnt_black, Color.BLACK);
		Label lbTopIntro = new Label("继续通关打爆机！", fntST);
		lbTopIntro.setPosition(120,  322);
		lbTopIntro.setFontScale(0.9f);
		
		failStage.addActor(lbTopIntro);
		
		fntST = new Label.LabelStyle(Assets.fnt_white, new Color(1f, 1f, 1f, 0.5f));
		failString1 = new Label("", fntST); 
		failString1.setPosition(98,  213);
		failString1.setFontScale(0.48f);
		
		failStage.addActor(failString1);
		
		failString2 = new Label("", fntST); 
		failString2.setPosition(65,  192);
		failString2.setFontScale(0.48f);
		
		failStage.addActor(failString2);
		
		final Button btConfirm = new Button(new TextureRegionDrawable(Assets.tr_fail_bt_confirm)); // 确定按钮
		btConfirm.setPosition(117, 217);
		btConfirm.setScale(0.95f,  0.95f);
		// Button is a group, so setScale only affects drawing once transform is enabled.
		btConfirm.setTransform(true);
		failStage.addActor(btConfirm);
		
		btConfirm.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						// Confirm closes the panel and then either spends 100 gems on the spot or
						// orders a purchase tagged PAYTYPE_PASS_LEVEL. onPayResult then passes the
						// level on success or resets progress on failure. isFail is cleared in
						// both branches so the panel stops drawing.
						if(event.getTarget() == btConfirm)
						{
							System.out.println("click:" + x + "," + y);
							testGame1.s_game.gameScreen.removeMask();
							Gdx.input.setInputProcessor(baseStage);
							
							if (GameUtil.gems >= 100)
							{
								// No flushToRec is needed here. game_PassLevel calls startLevel,
								// which saves.
								GameUtil.gems -= 100;	
								refreshGemCnt();
								
								game_PassLevel();
							}
							else
							{
								curPayType = PAYTYPE_PASS_LEVEL;
								PayHandler.orderRequest("gems_50",  100);
							}								
							
							testGame1.s_game.gameScreen.isFail = false;
						}
					} 
				});
		
		final Button btClose = new Button(new TextureRegionDrawable(Assets.tr_fail_bt_close)); // 关闭按钮
		btClose.setPosition(392, 542);
		
		failStage.addActor(btClose);		
		btClose.addListener(
				new ClickListener()
				{
					@Override
					public void clicked(InputEvent event, float x, float y)
					{
						if(event.getTarget() == btClose)
						{
							System.out.println("click:" + x + "," + y);
							testGame1.s_game.gameScreen.removeMask();
							Gdx.input.setInputProcessor(baseStage);
							
							// Closing the fail panel gives up the run. Progress is reset before
							// going back to the start screen.
							GameUtil.resetGameData();
							returnToStartScreen();														
						}
					} 
				});
	}
	
	@Override
	public void onKeyBack() 
	{
		// Presses in any other status are ignored, so back cannot interrupt a weapon, the palette
		// or the end-of-level lock.
		StarMap sm = testGame1.s_game.gameScreen.starMap;
		// Back acts only in the normal status. The map is saved the same way as the pause
		// menu's leave button.
		if(sm.status == StarMap.SM_STATUS_NORMAL)
		{
			sm.dumpMapForRec();
			GameUtil.hasUncrushedStars = true;
			GameUtil.flushToRec();
			
			returnToStartScreen();
		}
	}
	
	/**
	 * Disposes the stages that init built, with their batches. init must run again before this
	 * screen renders.
	 */
	public void onLeave()
	{
		// Each stage was handed its batch, so the stage leaves it to be disposed here.
		for (Stage stage : new Stage[] {baseStage, pauseStage, failStage, paintStage, popDlgStage_free, popDlgStage_pay, popDlgStage_xinshou})
		{
			stage.dispose();
			stage.getBatch().dispose();
		}
	}
	
	/**
	 * For a PAYTYPE_PASS_LEVEL order, success spends 100 gems and passes the level exactly as the
	 * fail panel's confirm does, and failure resets progress and leaves. Any other order only
	 * refreshes the gem label on success. curPayType is reset last so a later result is not
	 * handled as this one.
	 */
	@Override
	public void onPayResult(boolean success)
	{
		if(curPayType == PAYTYPE_PASS_LEVEL)
		{
			if (success)
			{
				GameUtil.gems -= 100;	
				refreshGemCnt();
				game_PassLevel();
			} 
			else 
			{
				GameUtil.resetGameData();
				returnToStartScreen();
			}								
		} 
		else 
		{
			if(success)
				refreshGemCnt();
		}
		
		curPayType = PAYTYPE_NONE;
	}
	
	@Override
	public void pause() {
	}

	/**
	 * Starts the fail flow. With fewer than 100 gems and isYijiePay set, a purchase is ordered
	 * directly and onPayResult decides what follows, with no panel shown. Otherwise the fail panel
	 * opens with text chosen by ui_setFailString.
	 */
	public void popLevelPassDlg()
	{
		if (GameUtil.gems < 100
			&& testGame1.s_game.isYijiePay)
		{
			// 如果没有钻石，而且支持一接入，那么我们弹出计费界面，确保能复活
			curPayType = PAYTYPE_PASS_LEVEL;
			PayHandler.orderRequest("tongguan",  0);
		}
		else
		{
			testGame1.s_game.gameScreen.isFail = true;
			testGame1.s_game.gameScreen.addMask();
			Gdx.input.setInputProcessor(failStage);
			ui_setFailString();			
		}
	}
	
	/**
	 * Mirrors GameUtil.gems into the HUD. Call it after any change to gems.
	 */
	void refreshGemCnt()
	{
		lbDiamond.setText(String.format("%d", GameUtil.gems));
	}
	
	@Override
	public void refreshInfo()
	{
		refreshGemCnt();
	}
	
	/**
	 * Rewrites every HUD label from GameUtil and clears the level-pass badge. It runs from
	 * showLevelIntro and from StarMap's onMapInit callback.
	 */
	public void refreshLevelInfoUI()
	{
		lbHighScore.setText(String.format("历史最高：%d", GameUtil.historyHighScore));
		lbLevel.setText(String.format("关卡：%d", GameUtil.curLevel));
		lbCurScore.setText(String.format("%d", GameUtil.curScore));
		int passScore = GameCfg.passScore(GameUtil.curLevel);
		lbPassScore.setText(String.format("目标：%d", passScore));	
		
		lbAniScoreGain.setText("");
		if (levelPassImg != null)
		{
			levelPassImg.remove();
			levelPassImg = null;
		}
	}
	
	@Override
	public void render(float deltaTime)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// The base stage still draws while paused but does not act, so it appears frozen behind
		// the pause panel.
		if(!isPause)
			baseStage.act(deltaTime);
		
		baseStage.draw();
		
		// The mask is drawn after the base stage and before any overlay, so it sits between the
		// board and the open panel.
		super.renderMask(deltaTime);
		
		// Overlays act only while visible, so animations on a hidden overlay do not advance.
		if(isPause)
		{
			pauseStage.act(deltaTime);
			pauseStage.draw(); 
		}
		
		if (isFail)
		{
			failStage.act(deltaTime);
			failStage.draw(); 
		}
		
		if (isPainting)
		{
			paintStage.act(deltaTime);
			paintStage.draw();	
		}
		
		if(isPopFree)
		{
			popDlgStage_free.act(deltaTime);
			popDlgStage_free.draw(); 
		}
		
		if(isPopPay)
		{
			popDlgStage_pay.act(deltaTime);
			popDlgStage_pay.draw(); 
		}
		
		if(isPopXinshou)
		{
			popDlgStage_xinshou.act(deltaTime);
			popDlgStage_xinshou.draw(); 
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	@Override
	public void show() {
	}
	
	/**
	 * Opened when the player lacks gems for a weapon. With isYijiePay set it orders a purchase
	 * directly. Otherwise it opens the dialog, which hands input back through its close listener.
	 */
	public void showPopDlgXinshou()
	{
		if(testGame1.s_game.isYijiePay) // 一接入支付 
		{
			PayHandler.orderRequest("xinshou",  100);
		}			 
		else
		{
			testGame1.s_game.curScreen.addMask();
			isPopXinshou = true;
			Gdx.input.setInputProcessor(popDlgStage_xinshou);
		}
	}

	/**
	 * Only logs when a touch begins.
	 */
	public void update(float deltaTime)
	{
			if(Gdx.input.justTouched())
			{
				Gdx.app.log("Mid-log", "start screen input");
			}				
	}
}
