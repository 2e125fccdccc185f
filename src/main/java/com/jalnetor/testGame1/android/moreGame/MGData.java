/*
 * Holds the app-list settings and the shared per-app state: appInfoList is a list of pages, each a
 * list of HashMaps that the adapters and DownloadHelper both read and change. getAppInfoWithJson
 * rebuilds it from the list file in the download folder, and getAppInfo looks up one entry by page
 * and position.
 */
package com.jalnetor.testGame1.android.moreGame;

import android.content.Context;

import com.jalnetor.testGame1.android.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// More Game Data
public class MGData {
	public static String cfg_url = "";
	public static String cfg_checkcode = "";
	/**
	 * Folder under FileUtils.getWritablePath that holds the list file, the icons and the
	 * downloaded apks.
	 */
	public static String downloadPath = "testGame1/";
	public static String cfg_zipfilename = "platform.zip";
	public static String cfg_jsonfilename = "app_list.json";
	
    /**
     * These keys match field names in the list file; the kRUNTIME_ and kUI_ keys below are filled
     * in at runtime instead.
     */
    public static String kAPP_NAME = "appName";
	public static String kAPP_PACKAGENAME = "appPackageName";
	public static String kAPP_ICONIMAGE = "iconImgEnableName";
	public static String kAPP_DOWNLOADURL = "apkDownloadUrl";
	public static String kAPP_SIZE = "apkSize";
	public static String kAPP_MD5 = "apkMD5";
	public static String kAPP_HOT = "hot";
	public static String kAPP_NEW = "new";
	
	public static String kRUNTIME_DOWNLOADID = "runtime_downloadId";
	public static String kUI_TEXT = "ui_text";
	public static String kUI_ADAPTER = "ui_adapter";
	public static String kRUNTIME_STATUS = "runtime_status";
	
	/**
	 * Outer index is the page, inner index the position on it; getAppInfoWithJson replaces the
	 * contents on every load.
	 */
	public static ArrayList<ArrayList<HashMap<String, Object>> >  appInfoList = new ArrayList<ArrayList<HashMap<String, Object>>>();
	
	
	/**
	 * 获取App信息
	 */
	public static HashMap<String, Object> getAppInfo(int pageIdx, int inPageIdx) {
		HashMap<String, Object> appInfo = null;
		
		// An index outside either list throws IndexOutOfBoundsException; the null check only
		// covers a null page entry.
		ArrayList<HashMap<String, Object>> pageInfoList = appInfoList.get(pageIdx);
		if (pageInfoList != null) {
			appInfo = pageInfoList.get(inPageIdx);
		}
		
		return appInfo;
	}
	
	/**
	 * 从json部分的下载中读取app信息
	 */
	public static void getAppInfoWithJson(Context context) throws JSONException {	
		String res="";
        try {
        	File file = new File(FileUtils.getWritablePath()+downloadPath+cfg_jsonfilename);
        	// createNewFile leaves an empty file when none exists; any read failure is printed and
        	// leaves res empty, and the parse below then raises the JSONException to the caller.
        	file.createNewFile();
        	InputStream inputStream = new FileInputStream(file);
        
        	int length = inputStream.available();

        	byte[] buffer = new byte[length];
        	inputStream.read(buffer);

        	inputStream.close();
        	res = EncodingUtils.getString(buffer, "UTF-8");          	
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        // Cleared after reading but before parsing, so a parse error leaves the list empty.
        appInfoList.clear();
        
        JSONObject jsonObj = new JSONObject(res);
        
        JSONArray jsonScreenArr = jsonObj.getJSONArray("screen");
        for (int i=0; i<jsonScreenArr.length(); i++) {
    		JSONObject jsonScreenObj = (JSONObject)jsonScreenArr.opt(i);
    		ArrayList<HashMap<String, Object>> pageInfoList = new ArrayList<HashMap<String,Object>>();
    		appInfoList.add(pageInfoList);

    		JSONArray jsonAppArr = jsonScreenObj.getJSONArray("app");
    		// Every page gets exactly nine maps: five listed apps yield five filled maps and four
    		// empty ones, which the adapter hides; apps past the ninth are ignored.
    		for (int j=0; j<9; j++) {
    			HashMap<String, Object> appInfo = new HashMap<String, Object>();
    			pageInfoList.add(appInfo);
    			
    			if (j < jsonAppArr.length()) {
    				JSONObject jsonAppObj = (JSONObject)jsonAppArr.opt(j);
    				appInfo.put(MGData.kAPP_NAME, jsonAppObj.getString(MGData.kAPP_NAME));
                	appInfo.put(MGData.kAPP_PACKAGENAME, jsonAppObj.getString(MGData.kAPP_PACKAGENAME));
                	appInfo.put(MGData.kAPP_ICONIMAGE, jsonAppObj.getString(MGData.kAPP_ICONIMAGE));
                	appInfo.put(MGData.kAPP_DOWNLOADURL, jsonAppObj.getString(MGData.kAPP_DOWNLOADURL));
                	// A missing or mistyped field throws JSONException and stops the load partway
                	// through.
                	appInfo.put(MGData.kAPP_SIZE, jsonAppObj.getInt(MGData.kAPP_SIZE));
                	appInfo.put(MGData.kAPP_MD5, jsonAppObj.getString(MGData.kAPP_MD5));
                	appInfo.put(MGData.kAPP_HOT, jsonAppObj.getBoolean(MGData.kAPP_HOT));
                	appInfo.put(MGData.kAPP_NEW, jsonAppObj.getBoolean(MGData.kAPP_NEW));
                	// Progress text starts at -1; no status is stored here, as
                	// DownloadHelper.checkAppExist sets it when the cell is first shown.
                	appInfo.put(MGData.kUI_TEXT, -1);
    			}
    		}
    	}
	}
	
}
