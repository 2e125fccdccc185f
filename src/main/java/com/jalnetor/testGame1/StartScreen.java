/*
 * Runs the start menu on a 480x800 stretched stage and layers three modal stages on top of it:
 * about, store and the gift popup. Each modal opens the same way: its isShow flag is set, the
 * current screen's mask is added and input is routed to that stage. Its close listener undoes all
 * three steps and hands input back to baseStage. render draws the base stage first, then the mask,
 * then each stage whose flag is set. The flag and the input processor must change together, or a
 * stage that is not drawn could still get touches, or a drawn one get none.
 */
package com.jalnetor.testGame1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.jalnetor.testGame1.Launcher.LauncherHandler;
import com.jalnetor.testGame1.Stat.StatHandler;
import com.jalnetor.testGame1.pay.PayHandler;

public class StartScreen extends MyScreen {

	testGame1 game;

	OrthographicCamera guiCam;

	SpriteBatch batch;
	Stage baseStage;

	AboutStage aboutStage;
	StoreStage storeStage;
	PopDlgStage popDlgStage;
	/**
	 * Each flag is true only while its modal is open, and render draws that stage only while its
	 * flag is set.
	 */
	boolean isShowStore;
	boolean isShowAbout;
	boolean isShowPopDlg;

	public Button btGift;

	public StartScreen(testGame1 game) {
		this.game = game;

		// Centring the camera at (240, 400) puts world (0, 0) at the bottom-left corner; only draw
		// uses this camera and batch.
		guiCam = new OrthographicCamera(480, 800);
		guiCam.position.set(480 / 2, 800 / 2, 0);

		batch = new SpriteBatch();
		baseStage = new Stage(new ScalingViewport(Scaling.stretch, 480, 800,
				new OrthographicCamera()), new SpriteBatch());

		// The menu stage takes input until a modal takes it over.
		Gdx.input.setInputProcessor(baseStage);
		layout();

		// Added after layout, so it is drawn above the background and buttons.
		baseStage.addActor(new FireworkParticleActor());

		aboutStage = new AboutStage(new ScalingViewport(Scaling.stretch, 480,
				800, new OrthographicCamera()), new SpriteBatch(),
				new AboutStage.AboutStageListener() {

					@Override
					public void close() {
						Gdx.input.setInputProcessor(baseStage);
						// Reaches the mask through s_game.curScreen, which is this screen whenever
						// the menu is showing.
						testGame1.s_game.curScreen.removeMask();
						isShowAbout = false;
					}

				});

		storeStage = new StoreStage(new ScalingViewport(Scaling.stretch, 480,
				800, new OrthographicCamera()), new SpriteBatch(),
				new StoreStage.StageListener() {
					@Override
					public void close() {
						Gdx.input.setInputProcessor(baseStage);
						testGame1.s_game.curScreen.removeMask();
						isShowStore = false;
					}
				});
		
		popDlgStage = new PopDlgStage(PopDlgStage.TYPE_XINSHOU_PAY,new ScalingViewport(Scaling.stretch, 480,
				800, new OrthographicCamera()), new SpriteBatch(),
				new PopDlgStage.StageListener() {
					@Override
					public void close() {
						Gdx.input.setInputProcessor(baseStage);
						testGame1.s_game.curScreen.removeMask();
						isShowPopDlg = false;
						// The popup may be used to buy gems, so the store label is reset from
						// GameUtil.gems when it closes.
						storeStage.refreshGemCnt();
					}
				});

		isShowStore = false;
		isShowAbout = false;
		isShowPopDlg = false;
	}

	private void layout() {
		// The background is added first so every later actor is drawn over it.
		Image bgImage = new Image(Assets.tr_startBg);
		baseStage.addActor(bgImage);

		final Button btStart = new Button(new TextureRegionDrawable(
				Assets.tr_btStart));
		btStart.setPosition(107, 397);
		baseStage.addActor(btStart);
		btStart.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// Reacts only when the button itself is the event target; Start resets game data
				// and opens the game screen with arg 0.
				if (event.getTarget() == btStart) {
					System.out.println("click:" + x + "," + y);
					GameUtil.resetGameData();
					game.changeScreen(testGame1.SCREEN_TYPE_GAME,0);
				}
			}
		});

		final Button btContinue = new Button(new TextureRegionDrawable(
				Assets.tr_btContinue));
		btContinue.setPosition(107, 297);
		baseStage.addActor(btContinue);
		btContinue.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (event.getTarget() == btContinue) {
					System.out.println("click:" + x + "," + y);
					// Continue passes arg 1 only when GameUtil.hasUncrushedStars is set, and
					// otherwise starts fresh with 0.
					if (GameUtil.hasUncrushedStars) {
						game.changeScreen(testGame1.SCREEN_TYPE_GAME,1);
					} else {
						game.changeScreen(testGame1.SCREEN_TYPE_GAME,0);
					}
				}
			}
		});

		final Button btExit = new Button(new TextureRegionDrawable(
				Assets.tr_btExit));
		btExit.setPosition(107, 197);
		baseStage.addActor(btExit);
		btExit.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				LauncherHandler.onHitLeaveGameButton();
			}
		});

		// The up drawable shows sound on and the checked drawable shows sound off, so checked
		// means muted.
		final Button btSound = new Button(
				new TextureRegionDrawable(Assets.tr_btSoundOn), null,
				new TextureRegionDrawable(Assets.tr_btSoundOff));
		btSound.setPosition(26, 102);
		baseStage.addActor(btSound);
		// The initial checked state mirrors GameUtil.soundEnabled.
		if (!GameUtil.soundEnabled) {
			btSound.setChecked(true);
		}
		btSound.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (event.getTarget() == btSound) {
					System.out.println("click:" + x + "," + y);
					// The Button's own listener has already flipped the checked state, so
					// unchecked here means the user just turned sound on.
					if (!btSound.isChecked()) {
						Assets.enableSound();
					} else {
						Assets.disableSound();
					}
				}
			}
		});

		final Button btHelp = new Button(new TextureRegionDrawable(
				Assets.tr_btHelp));
		btHelp.setPosition(26, 28);
		baseStage.addActor(btHelp);
		btHelp.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (event.getTarget() == btHelp) {
					testGame1.s_game.curScreen.addMask();
					isShowAbout = true;
					Gdx.input.setInputProcessor(aboutStage);
				}
			}
		});

		final Button btShop = new Button(new TextureRegionDrawable(
				Assets.tr_btShop));
		btShop.setPosition(378, 87);
		baseStage.addActor(btShop);
		btShop.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (event.getTarget() == btShop) {
					testGame1.s_game.curScreen.addMask();
					isShowStore = true;
					Gdx.input.setInputProcessor(storeStage);
					// Reports the store opening together with the player's current gem count.
					StatHandler.oper_openStore(GameUtil.gems);
				}
			}
		});
		
		btGift = new Button(new TextureRegionDrawable(
				Assets.tr_btGift));
		btGift.setPosition(372, 459);
		baseStage.addActor(btGift);
		btGift.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				if (event.getTarget() == btGift) {
					showPopDlg();
				}
			}
		});
		// The gift button stays hidden until testGame1.onNotifyGameSwitch makes it visible.
		btGift.setVisible(false);
	}

	@Override
	public void dispose() {
		baseStage.dispose();
	}

	public void draw(float deltaTime) {
		guiCam.update();
		batch.setProjectionMatrix(guiCam.combined);

		batch.begin();

		batch.end();
	}

	@Override
	public void hide() {
	}

	@Override
	public void onKeyBack() {
		System.exit(0);
	}

	@Override
	public void onPayResult(boolean payResult) {
		storeStage.refreshGemCnt();
	}

	@Override
	public void pause() {
	}

	@Override
	public void refreshInfo() {
		storeStage.refreshGemCnt();
	}

	@Override
	public void render(float deltaTime) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		baseStage.act(deltaTime);
		baseStage.draw();

		// The mask is drawn between the menu and the modals, so it dims the menu but not the open
		// dialog.
		renderMask(deltaTime);

		if (isShowAbout) {
			aboutStage.act(deltaTime);
			aboutStage.draw();
		}
		if (isShowStore) {
			storeStage.act(deltaTime);
			storeStage.draw();
		}
		if(isShowPopDlg){
			popDlgStage.act(deltaTime);
			popDlgStage.draw();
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
	 * Each call adds another label to the menu stage.
	 */
	public void showContact() {
		Label label = new Label(GameCfg.serviceTel, new Label.LabelStyle(
				Assets.fnt_white, Color.WHITE));
		label.setPosition(10, 770);
		label.setFontScale(0.6f);
		baseStage.addActor(label);
	}
	
	public void showPopDlg(){
		// When isYijiePay is set, no dialog opens; an order for "xinshou" with 100 as the gem
		// count goes straight to PayHandler. Otherwise the popup opens as a modal.
		if(testGame1.s_game.isYijiePay){
			PayHandler.orderRequest("xinshou",100);
			Gdx.app.error("gltglt", "is YijiePay ,auto pop xinshou by yijie");
		}else{
			testGame1.s_game.curScreen.addMask();
			isShowPopDlg = true;
			Gdx.input.setInputProcessor(popDlgStage);
			Gdx.app.error("gltglt", "not YijiePay , pop xinshou by Game");
		}
	}

	/**
	 * Only logs touches; all button handling is done by the stage listeners.
	 */
	public void update(float deltaTime) {
		if (Gdx.input.justTouched()) {
			Gdx.app.log("Mid-log", "start screen input");
		}
	}

}
