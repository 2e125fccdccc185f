/*
 * Renders one grid cell per app map on a page of the more-games grid: the app name, an icon
 * decoded from the download folder, a hot/new badge and a download-progress overlay. Each bound
 * map gets this adapter stored under kUI_ADAPTER, which DownloadHelper later uses to call
 * notifyDataSetChanged when status or progress changes. Before choosing the overlay state, getView
 * calls DownloadHelper.checkAppExist, which rewrites the map's kRUNTIME_STATUS. Tapping an icon
 * passes the page and in-page indices, stored as view tags, to DownloadHelper.attemptToAddTask.
 */
package com.jalnetor.testGame1.android.moreGame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorvalin.chxxl.R;
import com.jalnetor.testGame1.android.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppItemAdapter extends SimpleAdapter {
	Context contextRef;
	
    /**
     * Set through setLayoutInflater; getView dereferences it for every new cell, so it must be set
     * before the grid asks for views.
     */
    private LayoutInflater inflater;
    /**
     * Index of this adapter's page within MGData.appInfoList, written into each icon's tag so the
     * click handler can find the app map.
     */
    int pageIdx;
	
	public AppItemAdapter(Context context, List<? extends Map<String, ?>> data,
			int resource, String[] from, int[] to, int pageIdx) {
		super(context, data, resource, from, to);
		contextRef = context;
		this.pageIdx = pageIdx;
	}
	
	public void setLayoutInflater(LayoutInflater inflater)
	{
		this.inflater = inflater;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // SimpleAdapter.getItem returns the map from the page list itself, so the writes below
        // change the shared app record that DownloadHelper also reads.
        final HashMap<String, Object> data = (HashMap<String, Object>)getItem(position);
        
        // Only a newly inflated cell gets the loading overlay and click listener; recycled views
        // already carry both.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.grid_item, null);
        	
        	View viewLoadingFragment = inflater.inflate(R.layout.loading_frag, null);
        	ViewGroup viewAppIconContainer = convertView.findViewById(R.id.app_icon_container);
        	
        	RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        	pp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        	viewAppIconContainer.addView(viewLoadingFragment, pp);
        	// Tag 100 is how the binding code below finds the overlay again with findViewWithTag,
        	// including on recycled views.
        	viewLoadingFragment.setTag(100);
        	
        	ImageView iconView = convertView.findViewById(R.id.icon);
        	iconView.setTag(R.string.itemkey_pageIdx, pageIdx);
        	// The in-page index is set again on every bind below, because a recycled cell may now
        	// show a different position.
        	iconView.setTag(R.string.itemkey_inPageIdx, position);
        	
        	iconView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.e("xmxx adr", "icon clicked");
					
					// Indices are read from the tags at click time rather than captured, so the
					// listener follows the cell's current position.
					int pageIdx = (Integer)v.getTag(R.string.itemkey_pageIdx);
					int inPageIdx = (Integer)v.getTag(R.string.itemkey_inPageIdx);
					
                	DownloadHelper.getInstance().attemptToAddTask(pageIdx, inPageIdx);
                }
			});
	        
        }
        
        // Empty maps are the padding slots MGData adds to fill a page to nine, so those cells are
        // hidden but still take their grid place.
        if (!data.isEmpty()) {
	        TextView name = convertView.findViewById(R.id.name);
	        ImageView iconView = convertView.findViewById(R.id.icon);
	        iconView.setTag(R.string.itemkey_inPageIdx, position);
	        convertView.setVisibility(View.VISIBLE);
	        ViewGroup viewAppIconContainer = convertView.findViewById(R.id.app_icon_container);
	        View viewLoadingFrag = viewAppIconContainer.findViewWithTag(100);
	        ProgressBar app_progressBar = viewLoadingFrag.findViewById(R.id.app_progressBar);
	        TextView app_progressText = viewLoadingFrag.findViewById(R.id.app_progressText);
			name.setText((String)data.get(MGData.kAPP_NAME));
	        
	        String iconpath = FileUtils.getWritablePath()+MGData.downloadPath+data.get(MGData.kAPP_ICONIMAGE);
			BitmapFactory.Options options = new BitmapFactory.Options();
        	options.inScaled = true;
        	// decodeFile gives null when the icon file is missing or unreadable, which leaves the
        	// icon blank.
        	Bitmap bitmap = BitmapFactory.decodeFile(iconpath, options);
            iconView.setImageBitmap(bitmap);
            
        	ImageView new_or_hot = convertView.findViewById(R.id.new_or_hot);
        	new_or_hot.setVisibility(View.VISIBLE);
        	// Hot wins when both flags are true; both casts expect Boolean values, as MGData
        	// stores for filled entries.
        	if((Boolean)data.get(MGData.kAPP_HOT) == true) {
        		new_or_hot.setBackgroundResource(R.drawable.icon_hot);
        	} else if((Boolean)data.get(MGData.kAPP_NEW) == true) {
        		new_or_hot.setBackgroundResource(R.drawable.icon_new);
        	} else {
        		new_or_hot.setVisibility(View.INVISIBLE);
        	}
        	
    		// Records this adapter in the shared map so DownloadHelper can refresh the grid when
    		// this app's status or progress changes.
    		data.remove(MGData.kUI_ADAPTER);
        	data.put(MGData.kUI_ADAPTER, this);
        	
        	// Must run before kRUNTIME_STATUS is read below, since it sets the status to
        	// installed, or to has-apk or no-apk unless a download is running.
        	boolean exist = DownloadHelper.getInstance().checkAppExist(data);
        	if (!exist) {
        		// Half opacity marks apps that are not installed.
        		iconView.setAlpha(128);
        	} else {
        		iconView.setAlpha(255);
        	}
        	
        	int appStatus = Integer.parseInt(data.get(MGData.kRUNTIME_STATUS).toString());
        	
        	if(appStatus == DownloadHelper.STATUS_NOAPK) {
        		app_progressBar.setVisibility(View.INVISIBLE);
        		app_progressText.setVisibility(View.INVISIBLE);
        	} else if (appStatus == DownloadHelper.STATUS_DOWNLOADING) {
        		// kUI_TEXT holds the percentage copied in by
        		// DownloadHelper.refreshDownloadProgressUI, starting at 0 when the download is
        		// queued; 42 shows as "42%".
        		int progress = Integer.parseInt(data.get(MGData.kUI_TEXT).toString());
        		app_progressBar.setVisibility(View.VISIBLE);
        		app_progressText.setVisibility(View.VISIBLE);
        		app_progressText.setText(String.format("%d%%", progress));
        	} else if (appStatus == DownloadHelper.STATUS_HASAPK) {
        		app_progressBar.setVisibility(View.INVISIBLE);
        		app_progressText.setVisibility(View.VISIBLE);
        	    app_progressText.setText("点击安装");
        	} else if (appStatus == DownloadHelper.STATUS_INSTALLED) {
        		app_progressBar.setVisibility(View.INVISIBLE);
        		app_progressText.setVisibility(View.INVISIBLE);
        	}
        	
        } else {
        	convertView.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
	}
}
