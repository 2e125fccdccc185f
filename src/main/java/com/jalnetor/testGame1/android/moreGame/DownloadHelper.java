/*
 * Drives the download, install and launch cycle for the listed apps, keeping each app's state as
 * an integer under kRUNTIME_STATUS in the shared MGData maps. attemptToAddTask acts on a tap by
 * that status, queuing a DownloadManager request that saves <package>.apk in the download folder;
 * onFinishDownloading, onFinishInstalled and onRemovePackage advance the status as those events
 * arrive and report statistics. Progress runs in two steps: syn_refreshDownloadProgress polls byte
 * counts into downloadProgressMap, and refreshDownloadProgressUI copies them into kUI_TEXT and
 * notifies adapters. init must precede any call that uses the context or download manager.
 */
package com.jalnetor.testGame1.android.moreGame;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.jalnetor.testGame1.android.AndroidLauncher;
import com.jalnetor.testGame1.android.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DownloadHelper {
	/**
	 * Created lazily by getInstance; init supplies its context and download manager.
	 */
	private static DownloadHelper inst = null;
	private Context context;
	private DownloadManager downloadManager;
	
	static int STATUS_NOAPK = 0;
	static int STATUS_DOWNLOADING = 1;
	static int STATUS_HASAPK = 2;
	static int STATUS_INSTALLED = 3;
	
	public static DownloadHelper getInstance() {
		if (inst == null) {
			inst = new DownloadHelper();
		}
		return inst;
	}
	
	public boolean attemptToAddTask(int pageIdx, int inPageIdx) {
		boolean success = false;

        HashMap<String, Object> appInfo = MGData.getAppInfo(pageIdx, inPageIdx);
        if (appInfo != null) {

        	// Reads the status via toString and parseInt; the key is normally set by checkAppExist
        	// when the cell was bound.
        	int appStatus = Integer.parseInt(appInfo.get(MGData.kRUNTIME_STATUS).toString());
        	if (appStatus == STATUS_DOWNLOADING) {
        		Toast.makeText(context, "正在下载中", Toast.LENGTH_LONG).show();        		
        	} else if (appStatus == STATUS_HASAPK) {
        		install(appInfo);
        	} else if (appStatus == STATUS_INSTALLED) {
        		openApp(appInfo);
        	} else if (appStatus == STATUS_NOAPK) {
			    try {
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse((String)appInfo.get(MGData.kAPP_DOWNLOADURL)));
				    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
				    request.setAllowedOverRoaming(false);
				    request.setShowRunningNotification(true);
				    request.setVisibleInDownloadsUi(true);
	        	    String destUri = FileUtils.getWritablePath()+MGData.downloadPath+appInfo.get(MGData.kAPP_PACKAGENAME).toString()+".apk";
	    	
	        	    File apkFile = new File(destUri);
	        	    // Removes any stale apk at the path that install and checkAppExist later look
	        	    // for.
	        	    if (apkFile.exists()) {
	        		    apkFile.delete();
	        	    }
	        	    File parent = apkFile.getParentFile();
	        	    // Gives up silently, returning false, when the folder cannot be created or is
	        	    // not a directory.
	        	    if((!parent.exists() && !parent.mkdirs()) || !parent.isDirectory()) {
	        		    return false;
	        	    }
	        	    request.setDestinationUri(Uri.fromFile(new File(destUri)));
	        	    request.setTitle(appInfo.get(MGData.kAPP_NAME).toString());
	    		
	        	    long downloadId = downloadManager.enqueue(request);

	        	    // The download id is how onFinishDownloading and the progress poll match
	        	    // system downloads back to this map; progress starts at 0.
	        	    appInfo.put(MGData.kRUNTIME_DOWNLOADID, downloadId);
	        	    appInfo.remove(MGData.kRUNTIME_STATUS);
	        	    appInfo.put(MGData.kRUNTIME_STATUS, STATUS_DOWNLOADING);
	        	    appInfo.remove(MGData.kUI_TEXT);
	        	    appInfo.put(MGData.kUI_TEXT, 0);
	        	    Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
	        	    // taskAppInfoList is also read by onFinishDownloading and
	        	    // syn_refreshDownloadProgress, so additions are made under its lock.
	        	    synchronized(taskAppInfoList) {
						taskAppInfoList.add(appInfo);
	        	    }
	        	    success = true;
			    } catch (Exception e) {
				    // Any exception while building or enqueuing the request ends here with a
				    // failure toast and a false result.
				    Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
			    }
        	} else {
        		Toast.makeText(context, "未知的appInfo状态", Toast.LENGTH_LONG).show(); 
        	}
        }

		return success;
	}
	
	/**
	 * Returns whether the package is installed and, as a side effect, rewrites kRUNTIME_STATUS in
	 * the given map.
	 */
	public boolean checkAppExist(HashMap<String, Object> json) {
		boolean exist = false;
		String packageName = json.get(MGData.kAPP_PACKAGENAME).toString();
		if (packageName == null || "".equals(packageName))
		{
			// With an empty package name the status is left as it was.
			return exist;
		}
		try {
			context.getPackageManager().getApplicationInfo(
					packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			exist = true;
			json.remove(MGData.kRUNTIME_STATUS);
        	json.put(MGData.kRUNTIME_STATUS, STATUS_INSTALLED);
		} catch (PackageManager.NameNotFoundException e) {
			// not installed
			if (!json.containsKey(MGData.kRUNTIME_STATUS)
				|| Integer.parseInt(json.get(MGData.kRUNTIME_STATUS).toString()) != STATUS_DOWNLOADING) {
				// A running download keeps its status; otherwise the presence of <package>.apk in
				// the download folder chooses between has-apk and no-apk.
				String destUri = FileUtils.getWritablePath()+MGData.downloadPath+json.get(MGData.kAPP_PACKAGENAME).toString()+".apk";
				File apkFile = new File(destUri);
				if (apkFile.exists()) {
					json.remove(MGData.kRUNTIME_STATUS);
					json.put(MGData.kRUNTIME_STATUS, STATUS_HASAPK);
				} else {
					json.remove(MGData.kRUNTIME_STATUS);
					json.put(MGData.kRUNTIME_STATUS, STATUS_NOAPK);
				}
			}
		}
		return exist;
	}
	
	/**
	 * Apps queued by attemptToAddTask, guarded by synchronizing on the list itself.
	 */
	public ArrayList<HashMap<String, Object>> taskAppInfoList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Latest percentages keyed by app map, filled by syn_refreshDownloadProgress and drained by
	 * refreshDownloadProgressUI, both under this map's lock.
	 */
	public HashMap<HashMap<String, Object>, Integer> downloadProgressMap = new HashMap<HashMap<String, Object>, Integer>();
	
	/**
	 * Returns the bytes downloaded so far for one id, or 0 when the query finds no row for it.
	 */
	public long getApkDownloadSizeById(long id) {
		DownloadManager.Query q = new DownloadManager.Query();
	     q.setFilterById(id);
	     Cursor cursor = downloadManager.query(q);
	     long downloaded = 0;
	     if (cursor.moveToFirst()) {
	          downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
	     }
	     cursor.close();
	     return downloaded;
	}
	
	public void init(Context context) {
		this.context = context;
		downloadManager = (DownloadManager)this.context.getSystemService(Context.DOWNLOAD_SERVICE);
	}
	
	/**
	 * Before starting the package installer, checks that the apk exists and its MD5 matches the
	 * listed one; either failure resets the status to no-apk and refreshes the grid.
	 */
	public void install(HashMap<String, Object> appInfo) {
		String destUri = FileUtils.getWritablePath()+MGData.downloadPath+appInfo.get(MGData.kAPP_PACKAGENAME).toString()+".apk";
		File file = new File(destUri);
		if (!file.exists()) {
			// 修改状态
    	    appInfo.remove(MGData.kRUNTIME_STATUS);
			appInfo.put(MGData.kRUNTIME_STATUS, STATUS_NOAPK);
			// The adapter reference was stored by AppItemAdapter.getView when the cell was bound.
			AppItemAdapter adapter = (AppItemAdapter)appInfo.get(MGData.kUI_ADAPTER);
			adapter.notifyDataSetChanged();
			Toast.makeText(context, "apk文件不存在", Toast.LENGTH_LONG).show();
			return ;
		}
		Object expectedMd5 = appInfo.get(MGData.kAPP_MD5);
		String actualMd5 = fileMd5(file);
		// A missing listed hash or an unreadable file counts as a mismatch; case and whitespace
		// around the listed value are ignored.
		if (expectedMd5 == null || actualMd5 == null || !actualMd5.equalsIgnoreCase(expectedMd5.toString().trim())) {
			// 校验失败，删除文件并修改状态
			file.delete();
			appInfo.remove(MGData.kRUNTIME_STATUS);
			appInfo.put(MGData.kRUNTIME_STATUS, STATUS_NOAPK);
			AppItemAdapter adapter = (AppItemAdapter)appInfo.get(MGData.kUI_ADAPTER);
			adapter.notifyDataSetChanged();
			Toast.makeText(context, "apk文件校验失败", Toast.LENGTH_LONG).show();
			return ;
		}
		Intent intent2 = new Intent(Intent.ACTION_VIEW);  
		// NEW_TASK is needed when the stored context is not an Activity.
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  

		Uri uri = Uri.parse("file://"+destUri);  
		intent2.setDataAndType(uri, "application/vnd.android.package-archive");  
		context.startActivity(intent2);
	}
	
	/**
	 * Streams the file in 8 KB chunks and returns the digest as 32 lowercase hex characters, or
	 * null on any error.
	 */
	private static String fileMd5(File file) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				md.update(buf, 0, n);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				// b & 0xff yields 0 to 255, so byte -1 prints as ff and byte 10 as 0a thanks to
				// the zero pad.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Finds the queued app whose stored id matches the finished download; ids that match nothing
	 * are ignored.
	 */
	public void onFinishDownloading(long downloadId, String path) {
		// 获取下载任务
		HashMap<String, Object> appInfo = null;
		synchronized(taskAppInfoList) {
			for (HashMap<String, Object> taskAppInfo : taskAppInfoList) {
				if (Long.parseLong(taskAppInfo.get(MGData.kRUNTIME_DOWNLOADID).toString())==downloadId) {
					appInfo = taskAppInfo;
					break;
				}
			}
		}
		
		// On a match, marks the apk present, refreshes the grid, reports a download event and
		// starts installation at once.
		if (appInfo != null && appInfo.containsKey(MGData.kRUNTIME_STATUS)) {
			// 修改状态
    	    appInfo.remove(MGData.kRUNTIME_STATUS);
			appInfo.put(MGData.kRUNTIME_STATUS, STATUS_HASAPK);
			AppItemAdapter adapter = (AppItemAdapter)appInfo.get(MGData.kUI_ADAPTER);
			adapter.notifyDataSetChanged();
			
			// 上报一次下载统计事件，附带设备id
			String name = appInfo.get(MGData.kAPP_PACKAGENAME).toString() + "-" + AndroidLauncher.s_inst.payListener._channel;
			Map<String,Object> bPair = new HashMap<String, Object>();
			bPair.put("download-device", AndroidLauncher.s_inst.statListener.deviceId);
			bPair.put("download-times", 1);
			
			AndroidLauncher.s_inst.statListener.onEvent(name, bPair);
			install(appInfo);
		}
	}
	
	/**
	 * Marks the matching app installed on each page; the break leaves only the inner loop, so the
	 * same package on several pages is updated on each. The install event is reported even when no
	 * listed app matches.
	 */
	public void onFinishInstalled(String packageName) {
		for (ArrayList<HashMap<String, Object>> appInfoList : MGData.appInfoList) {
			for (HashMap<String, Object> appInfo : appInfoList) {
				if (appInfo.containsKey(MGData.kAPP_PACKAGENAME) &&
					appInfo.get(MGData.kAPP_PACKAGENAME).toString().equals(packageName)) {
					appInfo.remove(MGData.kRUNTIME_STATUS);
					appInfo.put(MGData.kRUNTIME_STATUS, STATUS_INSTALLED);
					AppItemAdapter adapter = (AppItemAdapter)appInfo.get(MGData.kUI_ADAPTER);
					// Maps on pages never shown have no adapter yet, hence the null check.
					if (adapter != null) adapter.notifyDataSetChanged();
					break;
				}
			}
		}
		
		// 上报一次安装统计事件，附带设备id
		String name = packageName + "-" + AndroidLauncher.s_inst.payListener._channel;
		Map<String,Object> bPair = new HashMap<String, Object>();
		bPair.put("install-device", AndroidLauncher.s_inst.statListener.deviceId);
		bPair.put("install-times", 1);
		
		AndroidLauncher.s_inst.statListener.onEvent(name, bPair);
	}
	
	/**
	 * After an uninstall, falls back to has-apk if the downloaded file is still on disk, else to
	 * no-apk.
	 */
	public void onRemovePackage(String packageName) {
		for (ArrayList<HashMap<String, Object>> appInfoList : MGData.appInfoList) {
			for (HashMap<String, Object> appInfo : appInfoList) {
				if (appInfo.containsKey(MGData.kAPP_PACKAGENAME) &&
					appInfo.get(MGData.kAPP_PACKAGENAME).toString().equals(packageName)) {
					String destUri = FileUtils.getWritablePath()+MGData.downloadPath+appInfo.get(MGData.kAPP_PACKAGENAME).toString()+".apk";
				    File apkFile = new File(destUri);
				    if (apkFile.exists()) {
				    	appInfo.remove(MGData.kRUNTIME_STATUS);
					    appInfo.put(MGData.kRUNTIME_STATUS, STATUS_HASAPK);
				    }
				    else {
				    	appInfo.remove(MGData.kRUNTIME_STATUS);
					    appInfo.put(MGData.kRUNTIME_STATUS, STATUS_NOAPK);
				    }
					AppItemAdapter adapter = (AppItemAdapter)appInfo.get(MGData.kUI_ADAPTER);
					if (adapter != null) adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * Reports the run event before launching; getLaunchIntentForPackage gives null for a package
	 * with no launcher entry, and then nothing starts.
	 */
	public void openApp(HashMap<String, Object> appInfo) {
		PackageManager packageManager = context.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(appInfo.get(MGData.kAPP_PACKAGENAME).toString());
				
		// 上报一次启动统计事件，附带设备id
		String name = appInfo.get(MGData.kAPP_PACKAGENAME).toString() + "-" + AndroidLauncher.s_inst.payListener._channel;
		Map<String,Object> bPair = new HashMap<String, Object>();
		bPair.put("run-device", AndroidLauncher.s_inst.statListener.deviceId);
		bPair.put("run-times", 1);
		
		AndroidLauncher.s_inst.statListener.onEvent(name, bPair);
		if (intent != null) context.startActivity(intent);
	}
	
	/**
	 * Notifies the adapter of every bound app, so one adapter may be notified once per app it
	 * shows.
	 */
	public void refreshAllAppInfoAdapter() {
		for (ArrayList<HashMap<String, Object>> appInfoList : MGData.appInfoList) {
			for (HashMap<String, Object> appInfo : appInfoList) {
				if (appInfo.containsKey(MGData.kUI_ADAPTER)) {
					AppItemAdapter adapter = (AppItemAdapter)appInfo.get(MGData.kUI_ADAPTER);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * UI half of progress reporting: under the map lock, copies each pending percentage into
	 * kUI_TEXT and clears the map; adapters are gathered in a set so each is notified once,
	 * outside the lock, which has to happen on the UI thread.
	 */
	public void refreshDownloadProgressUI() {
		HashSet<AppItemAdapter> refreshInfoQueue = new HashSet<AppItemAdapter>();
		
		synchronized (getInstance().downloadProgressMap) {
			if (!getInstance().downloadProgressMap.isEmpty()) {		
			    for(Map.Entry<HashMap<String, Object>, Integer> m: getInstance().downloadProgressMap.entrySet()){
			    	HashMap<String, Object> appInfo = m.getKey();
			        appInfo.remove(MGData.kUI_TEXT);
			        appInfo.put(MGData.kUI_TEXT, m.getValue());
			        refreshInfoQueue.add((AppItemAdapter)appInfo.get(MGData.kUI_ADAPTER));
			    }
			    getInstance().downloadProgressMap.clear();
			}
		}
		
		for (AppItemAdapter i : refreshInfoQueue) {
			i.notifyDataSetChanged();
		}
	}
	
	/**
	 * Polling half: snapshots the task list under its lock, queries the download manager for each
	 * downloading app holding no lock, then merges results into downloadProgressMap.
	 */
	public void syn_refreshDownloadProgress() {
		ArrayList<HashMap<String, Object>> tmpTaskAppInfoList = new ArrayList<HashMap<String, Object>>();
		synchronized(taskAppInfoList) {
			for (HashMap<String, Object> appInfo : taskAppInfoList) {
				tmpTaskAppInfoList.add(appInfo);
			}
		}
		
		HashMap<HashMap<String, Object>, Integer> tmpDownloadProgressMap = new HashMap<HashMap<String, Object>, Integer>();
		
		for (HashMap<String, Object> appInfo : tmpTaskAppInfoList) {
			if(Integer.parseInt(appInfo.get(MGData.kRUNTIME_STATUS).toString()) == STATUS_DOWNLOADING) {
				float downloaded = getApkDownloadSizeById(Long.parseLong(appInfo.get(MGData.kRUNTIME_DOWNLOADID).toString()));
				// kAPP_SIZE is the expected byte count; 2,500,000 of 5,000,000 gives 50, and
				// 5,200,000 of 5,000,000 is clamped to 100. A size of 0 gives 100 once any byte
				// arrives and 0 before, since 0/0 is NaN and casts to 0.
				float total = Integer.parseInt(appInfo.get(MGData.kAPP_SIZE).toString());
				float p = downloaded / total;
				if (p > 1) {
					p = 1;
				}
				// The cast truncates, so 0.999 shows as 99 until the download reaches its full
				// size.
				Integer c = (int)(p*100);
				
				tmpDownloadProgressMap.put(appInfo, c);
			}
		}
		
		synchronized (downloadProgressMap) {
		    for(Map.Entry<HashMap<String, Object>, Integer> m: tmpDownloadProgressMap.entrySet()){
		    	HashMap<String, Object> appInfo = m.getKey();
		    	Integer c = m.getValue();
		    	downloadProgressMap.put(appInfo, c);
		    }
		}
	}
}
