/*
 * Android activity that starts the game and wires its payment, analytics and advertising
 * listeners. When the pay listener's switch handler fires, didFetchInfoFromServer copies the
 * pay-dialog and advertising flags and the channel into the game on the render thread, and if the
 * server's config check code differs from the saved one, downloads and unzips the platform config
 * on a worker thread. The back key and the in-game leave button share one path that may open the
 * more-games screen.
 */
package com.jalnetor.testGame1.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jalnetor.pay.yijie.YJPayListener;
import com.jalnetor.testGame1.GameUtil;
import com.jalnetor.testGame1.Launcher.LauncherListener;
import com.jalnetor.testGame1.android.moreGame.MGData;
import com.jalnetor.testGame1.android.moreGame.MoreGameActivity;
import com.jalnetor.testGame1.android.util.FileUtils;
import com.jalnetor.testGame1.android.util.HttpDownloader;
import com.jalnetor.testGame1.android.util.Zip;
import com.jalnetor.testGame1.testGame1;
import com.snowfish.android.ahelper.APaymentUnity;

import java.io.File;

public class AndroidLauncher extends AndroidApplication implements LauncherListener  {
	/**
	 * Set at the end of onCreate, so it stays null until the game has been initialized.
	 */
	static public AndroidLauncher s_inst;
	public long xny_userId;
	public AndroidPayListener payListener;
	public AndroidStatListener statListener;
	public AndroidAdvertiseListener adListener;
	public testGame1 game;

	public void onClickedAd() {
		game.onClickedAd();
	}
	/**
	 * Posted to the render thread so game.payResult runs inside the game loop rather than on the
	 * caller's thread.
	 */
	public void onPayResult(final boolean bSucc) {

		postRunnable(new Runnable() {
			public void run() {
				game.payResult(bSucc);
			}
		});

	}

	public void didFetchInfoFromServer() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				//0-1弹计费点，2-1显示广告
				if(AndroidPayListener.switchArr.get(AndroidPayListener.SWITCH_PAYDLG).equals("1"))
				{
					game.isPopPayDlg = true;
				}
				else if(AndroidPayListener.switchArr.get(AndroidPayListener.SWITCH_PAYDLG).equals("0"))
				{
					game.isPopPayDlg = false;
				}
				// As with the pay-dialog flag, any value other than "1" or "0", including the
				// empty default, keeps the flag the game already has.
				if(AndroidPayListener.switchArr.get(AndroidPayListener.SWITCH_ADVERTISE).equals("1"))
				{
					game.isShowAdvertise = true;
				}
				else if(AndroidPayListener.switchArr.get(AndroidPayListener.SWITCH_ADVERTISE).equals("0"))
				{
					game.isShowAdvertise = false;
				}

				payListener._channel = AndroidPayListener.switchArr.get( AndroidPayListener.CHANNEL_ID );

				game.setIsYijiePay(true);

				game.onNotifyGameSwitch();

				// 若服务器的code改变了
				//相同
				if(GameUtil.platformCfgCheckcode.equals(MGData.cfg_checkcode)){
					return;
				}
				// The download does network and disk work, so it runs on a new thread instead of
				// the render thread.
				new Thread(runDownloadPlatformCfg).start();

			}
		});
	}

	Runnable runDownloadPlatformCfg = new Runnable() {
		@Override
		public void run() {
			HttpDownloader httpDownloader=new HttpDownloader();
			// Any nonzero download result ends the task before unzipping.
			int nResult= httpDownloader.downFile(MGData.cfg_url, MGData.downloadPath, MGData.cfg_zipfilename);
			if( nResult != 0 )
				return;
			try {
				String zipFile = FileUtils.getWritablePath() + MGData.downloadPath + MGData.cfg_zipfilename;
				// 解压到文件目录
				Zip.UnZipFolder(zipFile, FileUtils.getWritablePath() + MGData.downloadPath);
				// The new code is saved, on the render thread, only once its files are unpacked, so
				// a failed download is tried again at the next launch.
				postRunnable(new Runnable() {
					public void run() {
						GameUtil.platformCfgCheckcode = MGData.cfg_checkcode;
						GameUtil.flushToRec();
					}
				});
			} catch (Exception e) {
				// An unzip failure is only printed, and the check code is then not saved.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens the more-games activity only when the unpacked config JSON exists; returning false
	 * lets the caller fall back to the game's own back handling.
	 */
	private boolean popMoreGame() {
		String filePath = FileUtils.getWritablePath() + MGData.downloadPath + MGData.cfg_jsonfilename;
		File file = new File( filePath );
		if( !file.exists() ) {
			return false;
		}

		Intent intent = new Intent();
		intent.setClass(this, MoreGameActivity.class);
		startActivity(intent);
		return true;
	}

	@Override
	public void onHitLeaveGameButton() {
		if(AndroidPayListener.switchArr.get(AndroidPayListener.SWITCH_PLATFORM).equals("1"))
		{
			// The empty branch means the more-games screen took the press; game.onKeyBack runs
			// when the platform switch is not "1", the game declines, or the config file is
			// absent.
			if( game.shouldPopMoreGame() && popMoreGame() ) {

			} else {
				game.onKeyBack();
			}
		}
		else
			game.onKeyBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;

		// Back is consumed by returning true, so the default handler does not finish the activity;
		// it takes the same path as the leave-game button.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(AndroidPayListener.switchArr.get(AndroidPayListener.SWITCH_PLATFORM).equals("1"))
			{
				if( game.shouldPopMoreGame() && popMoreGame() ) {

				} else {
					game.onKeyBack();
				}
			}
			else
				game.onKeyBack();
			result = true;
		}
	 	else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,	WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		long t0=System.currentTimeMillis();
		// The pay listener comes first: AndroidStatListener reads its _channel through this
		// activity, and constructing it stores this activity for the static switch handler.
		payListener = new YJPayListener(this);

		// Each init step's elapsed milliseconds are logged under the time-stat tag.
		Log.e("time-stat","glt init:"+String.format("%d",(System.currentTimeMillis()-t0)));

		t0=System.currentTimeMillis();

		xny_userId = APaymentUnity.getUserId(this);

		Log.e("time-stat","APaymentUnity.getUserId:"+String.format("%d",(System.currentTimeMillis()-t0)));

		t0=System.currentTimeMillis();

		statListener = new AndroidStatListener(getContext());

		Log.e("time-stat","Stat init:"+String.format("%d",(System.currentTimeMillis()-t0)));

		t0=System.currentTimeMillis();
		adListener = new AndroidAdvertiseListener(getContext());

		Log.e("time-stat","Advertise init:"+String.format("%d",(System.currentTimeMillis()-t0)));

		t0=System.currentTimeMillis();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;

		// The game receives all three listeners before initialize hands it to the libGDX backend.
		game = new testGame1(this, statListener, adListener, payListener);
		initialize(game, config);

		Log.e("time-stat","game init:"+String.format("%d",(System.currentTimeMillis()-t0)));

		game.setYijieUserId(xny_userId);
		game.setIsYijiePay(true);

		s_inst = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		statListener.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		statListener.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
