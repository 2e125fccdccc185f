/*
 * Connects the game's purchase requests to the SFCommonSDKInterface payment SDK and loads
 * per-channel feature switches from a remote config. The constructor initialises the SDK, stores
 * the channel from the manifest meta-data into _channel and switchArr, and publishes the instance
 * in s_inst. fetchInfoFromServer downloads and unzips the config archive on a background thread.
 * It copies the matching switches and the platform URL and check code into switchArr and MGData,
 * then messages switchHandler. orderRequest records the goods name and price, which the
 * PayListener callbacks report alongside the result.
 */
package com.jalnetor.pay.yijie;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.util.Log;

import com.jalnetor.testGame1.android.AndroidLauncher;
import com.jalnetor.testGame1.android.AndroidPayListener;
import com.jalnetor.testGame1.android.moreGame.MGData;
import com.jalnetor.testGame1.android.util.FileUtils;
import com.jalnetor.testGame1.android.util.HttpDownloader;
import com.jalnetor.testGame1.android.util.Zip;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.snowfish.cn.ganga.offline.helper.SFGameExitListener;
import com.snowfish.cn.ganga.offline.helper.SFIPayResultListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class YJPayListener extends AndroidPayListener {
	public YJPayListener(AndroidLauncher launcher){
		super(launcher);
		SFCommonSDKInterface.onInit(activity);
		PackageManager packageManager = activity.getPackageManager();
		try {
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					activity.getPackageName(),
					PackageManager.GET_META_DATA);
			// If the package lookup throws NameNotFoundException, _channel and the CHANNEL_ID slot
			// are left as they were.
			_channel = appInfo.metaData.getString("com.snowfish.channel");
			switchArr.set(CHANNEL_ID, _channel);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Assigned last, once _channel is known, because the download thread reads the channel
		// through s_inst.
		s_inst = this;
	}
	
	// The setting "remoteCfgUrl" points the config download elsewhere (runs and tests use this machine).
	static final String remoteGameCfgDownPath = System.getProperty("remoteCfgUrl", "http://203.0.113.10/platform/chxxl/remoteCfg.zip");
	/**
	 * The archive is saved under this name in MGData.downloadPath and unzipped into the same
	 * folder, where remoteCfgJsonName is then read.
	 */
	static final String remoteCfgZipName = "remoteCfg.zip";
	static final String remoteCfgJsonName = "remoteCfg.json";
	static YJPayListener s_inst = null;
	@Override
	public void fetchInfoFromServer(){
		//异步执行，更快得到数据
		new Thread(runDownloadAndParseRemoteGameCfg).start();
	}
	/**
	 * A download result other than 0 skips all parsing. Any exception while unzipping or parsing
	 * is printed and ends the run, so switchHandler receives no message.
	 */
	Runnable runDownloadAndParseRemoteGameCfg = new Runnable(){
		public void run() {
			//下载并解压文件
			HttpDownloader downloadTask = new HttpDownloader();
			int res = downloadTask.downFile(remoteGameCfgDownPath, MGData.downloadPath, remoteCfgZipName);	
			try { 
				if(0==res){
					//解压			  
					Zip.UnZipFolder(FileUtils.getWritablePath()+MGData.downloadPath+remoteCfgZipName,FileUtils.getWritablePath()+MGData.downloadPath);
					//读取Json数据
					InputStream instream = new FileInputStream(new File(FileUtils.getWritablePath()+MGData.downloadPath+remoteCfgJsonName)); 
					byte[] buffer = new byte[instream.available()]; 
					instream.read(buffer); 
					instream.close();
					String result = EncodingUtils.getString(buffer, "UTF-8"); 
					JSONObject jObject = new JSONObject(result);
					JSONArray arr = jObject.getJSONArray("switchInfo");
					boolean bLoadSeq = false;
					// Uses the first switchInfo entry whose channel equals this install's channel;
					// a missing flag becomes "0" and a true one "1", e.g.
					// {"channel":c,"popDlg":true} gives SWITCH_PAYDLG "1" and the other two "0".
					for(int i=0;i<arr.length();i++){
						JSONObject content = (JSONObject)arr.opt(i);
						if(content.getString("channel").equals(s_inst._channel)){
							switchArr.set(SWITCH_PAYDLG, content.has("popDlg")&&content.getBoolean("popDlg")?"1":"0");
							switchArr.set(SWITCH_ADVERTISE, content.has("advertise")&&content.getBoolean("advertise")?"1":"0");
							switchArr.set(SWITCH_PLATFORM, content.has("platform")&&content.getBoolean("platform")?"1":"0");
							bLoadSeq = true;
							break;
						}
					}
					// When no entry matched, defaultSwitchInfo supplies the three flags by the
					// same rules.
					if(!bLoadSeq){
						JSONObject content = jObject.getJSONObject("defaultSwitchInfo");
						switchArr.set(SWITCH_PAYDLG, content.has("popDlg")&&content.getBoolean("popDlg")?"1":"0");
						switchArr.set(SWITCH_ADVERTISE, content.has("advertise")&&content.getBoolean("advertise")?"1":"0");
						switchArr.set(SWITCH_PLATFORM, content.has("platform")&&content.getBoolean("platform")?"1":"0");
					}
					// The platform object is read whatever the channel; a missing url or checkCode
					// becomes an empty string.
					JSONObject content = jObject.getJSONObject("platform");
					switchArr.set(PLATFORM_URL, content.has("url")?content.getString("url"):"");
					switchArr.set(PLATFORM_CODE, content.has("checkCode")?content.getString("checkCode"):"");	
					MGData.cfg_url = switchArr.get(PLATFORM_URL);
					MGData.cfg_checkcode= switchArr.get(PLATFORM_CODE);	
					//更新数据，互通消息
					Message message = new Message();   
				    // Sent only after every switch and MGData field above is set, so the handler
				    // sees a complete update.
				    message.what = 1;   
				    switchHandler.sendMessage(message); 
				}				
			} catch (Exception e) {
				e.printStackTrace();
			} 		
		}		
	};	
	@Override
	public void orderRequest(String goodsName,String goodsDesc,float money){
		// Kept so PayListener can report which goods and amount the result belongs to.
		_goodsName = goodsName;
		_price = money;
		// An unknown goods name reaches the SDK as an empty pay code.
		order(YJPayCode.getPayCodeByGoodsName(goodsName));	
		Log.e("game_pay", "orderRequest.goodsName="+goodsName);
	}
	public void order(String payCode) {  
		SFCommonSDKInterface.pay(activity, payCode, new PayListener());  
	}
	/**
	 * Every callback reports the result to the launcher, true only on success, and logs a stat
	 * event keyed by channel-prefixed names, e.g. channel c gives c_goodsName and c_totalMoney.
	 */
	class PayListener extends SFIPayResultListener {
		@Override
		public void onSuccess(String info) {
			activity.onPayResult(true);
			Map<String, Object> eventVals = new HashMap<String, Object>();
			eventVals.put(_channel+"_goodsName", _goodsName);
			eventVals.put(_channel+"_totalMoney", _price);
			AndroidLauncher.s_inst.statListener.onEvent("Pay_Ret_Success",eventVals);
			Log.e("game_pay", "Pay_Ret_Success");
        }
		@Override
		public void onFailed(String info) {
			activity.onPayResult(false);
			Map<String, Object> eventVals = new HashMap<String, Object>();
			eventVals.put(_channel+"_goodsName", _goodsName);
			eventVals.put(_channel+"_totalMoney", _price);
			AndroidLauncher.s_inst.statListener.onEvent("Pay_Ret_Failure",eventVals);
			Log.e("game_pay", "Pay_Ret_Failure");
        }
		@Override
		public void onCanceled(String info) {
			activity.onPayResult(false);
			Map<String, Object> eventVals = new HashMap<String, Object>();
			eventVals.put(_channel+"_goodsName", _goodsName);
			eventVals.put(_channel+"_totalMoney", _price);
			AndroidLauncher.s_inst.statListener.onEvent("Pay_Ret_Cancel",eventVals);
			Log.e("game_pay", "Pay_Ret_Cancel");
        }
	}
	public void exit(){
		// The exit listener does nothing with isExit, so this method never closes the game itself.
		SFCommonSDKInterface.onExit(activity, new SFGameExitListener() {
	        @Override
	        public void onGameExit(boolean isExit) {
	        }
	    });		
	}
}
