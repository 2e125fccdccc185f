/*
 * Shows the apps that MGData reads from the app list as swipeable pages, one GridFragment per
 * page, with one indicator dot per page. It also passes download-complete and package add/remove
 * broadcasts to the DownloadHelper singleton. onCreate sets up DownloadHelper, then loads the
 * list, builds the pager and registers both receivers; onDestroy unregisters them. Between
 * onResume and onPause a handler repeats a progress refresh every 500 ms, so the refresh runs only
 * while the screen is in front.
 */
package com.jalnetor.testGame1.android.moreGame;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvalin.chxxl.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "More games": the pages of app_list.json in a ViewPager of GridFragments, with a page
 * indicator. It hands DownloadHelper the system's download and package broadcasts and refreshes
 * the download progress while shown. GridFragment carries it in its arguments as a Parcelable.
 */
public class MoreGameActivity extends FragmentActivity implements Parcelable {
	/**
	 * Delay between two progress refreshes, in milliseconds.
	 */
	static final long PROGRESS_REFRESH_MS = 500;

	/**
	 * This is MGData.appInfoList itself, not a copy. Each page is a list of app maps keyed by
	 * MGData's keys, such as kAPP_NAME.
	 */
	public ArrayList<ArrayList<HashMap<String, Object>>> pageList;
	private LinearLayout indicator;
	private final Handler handler = new Handler();

	/**
	 * Each run posts itself again, so the single post in onResume starts a loop that only
	 * removeCallbacks in onPause ends.
	 */
	private final Runnable refreshProgress = new Runnable() {
		public void run() {
			DownloadHelper.getInstance().syn_refreshDownloadProgress();
			DownloadHelper.getInstance().refreshDownloadProgressUI();
			handler.postDelayed(this, PROGRESS_REFRESH_MS);
		}
	};

	/**
	 * Looks up the finished download's local file URI with a DownloadManager query by id and
	 * passes the id and the URI to DownloadHelper.
	 */
	private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1.
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			String path = null;
			DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
			// If no row matches the id, path stays null and onFinishDownloading receives null.
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			}
			cursor.close();
			DownloadHelper.getInstance().onFinishDownloading(id, path);
		}
	};

	private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For a package: URI the scheme-specific part is the bare name, so
			// package:com.example.game2 gives com.example.game2.
			String packageName = intent.getData().getSchemeSpecificPart();
			// The filter lets in only added and removed, so any other action reaching here is a
			// removal.
			if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
				DownloadHelper.getInstance().onFinishInstalled(packageName);
			} else {
				DownloadHelper.getInstance().onRemovePackage(packageName);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moregame);
		// DownloadHelper is initialised before the list loads and before any page or receiver
		// exists.
		DownloadHelper.getInstance().init(this);
		// A failed parse is only logged, and pageList then takes whatever MGData.appInfoList
		// holds.
		try {
			MGData.getAppInfoWithJson(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pageList = MGData.appInfoList;

		indicator = findViewById(R.id.indicator);
		// One dot per page, so the indicator and the adapter's getCount both follow
		// pageList.size().
		for (int i = 0; i < pageList.size(); i++) {
			indicator.addView(new ImageView(this));
		}
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return GridFragment.newInstance(MoreGameActivity.this, 0, position);
			}

			@Override
			public int getCount() {
				return pageList.size();
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markPage(position);
			}
		});
		// The pager opens on page 0 and the listener fires only on a change, so the first dot is
		// marked here by hand.
		markPage(0);

		registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addDataScheme("package");
		registerReceiver(packageReceiver, packageFilter, Context.RECEIVER_EXPORTED);
	}

	/**
	 * Gives the dot at page the selected drawable and every other dot the unselected one. A page
	 * out of range leaves all dots unselected.
	 */
	private void markPage(int page) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setBackgroundResource(i == page ? R.drawable.selected : R.drawable.unselected);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(refreshProgress);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the refresh loop started in onResume, so no refresh runs while the screen is
		// hidden.
		handler.removeCallbacks(refreshProgress);
	}

	@Override
	protected void onDestroy() {
		// Both receivers were registered in onCreate, so they are released here before the
		// activity is destroyed.
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
