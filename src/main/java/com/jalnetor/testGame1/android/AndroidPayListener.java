/*
 * Base for payment listeners, holding the channel, goods name and price plus a process-wide switch
 * table that server data fills by index; its static handler calls back into the launcher.
 */
package com.jalnetor.testGame1.android;

import android.os.Handler;
import android.os.Message;

import com.jalnetor.testGame1.pay.PayListener;

import java.util.ArrayList;

public abstract class AndroidPayListener implements PayListener {
    public String _channel="0";
    public String _goodsName="";
    public float _price = 0.0f;
    public final static int SWITCH_PAYDLG = 1;
    public final static int SWITCH_ADVERTISE = 2;
    public final static int SWITCH_PLATFORM = 3;
    public final static int PLATFORM_URL = 4;
    public final static int PLATFORM_CODE = 5;
    public final static int CHANNEL_ID = 6;
    public final static String KEY_PLATFORMFILE_URL	="2";
    public final static String KEY_PLATFORMFILE_CHECKCODE	="1";

    /**
     * Filled with ten empty strings at class load, so indices 1 to 6 can be read before server
     * data arrives; unfilled entries equal neither "0" nor "1".
     */
    public final static ArrayList<String> switchArr = new ArrayList<String>(10);

    public static AndroidLauncher activity;
    
    static
    {
    		for(int k = 0; k < 10; k++)
    		{
    			switchArr.add("");
    		}
    }
    public AndroidPayListener(AndroidLauncher in_activity)
    {
    	activity = in_activity;
    }
    
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * initializes this class; a message with what == 1 notifies the most recently stored activity.
     */
    public static Handler switchHandler = new Handler()
    {
    	@Override
    	public void handleMessage(Message msg)
    	{
    		if (msg.what == 1)
    		{
    			activity.didFetchInfoFromServer();
    		}
    		super.handleMessage(msg);
    	}
    };

    public String getChannelId(){ return "";}
}
