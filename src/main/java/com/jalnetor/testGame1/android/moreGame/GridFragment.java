/*
 * Shows one page of the more-games grid: newInstance stores the page index and host context in the
 * arguments, and onCreateView builds an AppItemAdapter over that page's list, taken from the
 * host's pageList, inside a three-column GridView.
 */
package com.jalnetor.testGame1.android.moreGame;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.lorvalin.chxxl.R;

public class GridFragment extends Fragment {
    private static final String KEY_PAGEIDX = "key_pageIdx";
    private static final String KEY_CONTEXT = "key_context";

    /**
     * The context must be a MoreGameActivity, since onCreateView casts it to read pageList.
     */
    public static GridFragment newInstance(Context context, int p, int pageIdx) {
        GridFragment f = new GridFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PAGEIDX, pageIdx);
        args.putParcelable(KEY_CONTEXT, (Parcelable)context);
        f.setArguments(args);
        return f;
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	Bundle args = getArguments();
    	Context context = (Context)args.getParcelable(KEY_CONTEXT);
    	// Empty from and to arrays are passed because AppItemAdapter.getView binds every field
    	// itself instead of using SimpleAdapter's mapping.
    	AppItemAdapter adapter = new AppItemAdapter(context, ((MoreGameActivity)context).pageList.get(args.getInt(KEY_PAGEIDX)),
        		R.layout.grid_item,
        		new String[] {},
        		new int[] {},
        		args.getInt(KEY_PAGEIDX));
    	// The inflater has to be handed over before the grid requests any view.
    	adapter.setLayoutInflater(inflater);
    	
        View v = inflater.inflate(R.layout.pager_layout, container, false);
        GridView gv = v.findViewById(R.id.pager_gridView);
        // Three columns over the nine entries per page that MGData builds give a 3 by 3 grid.
        gv.setNumColumns(3);
        gv.setAdapter(adapter);
        return v;
    }
}
