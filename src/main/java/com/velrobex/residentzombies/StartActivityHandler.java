/*
 * Reacts to messages for a StartActivity: what 10000 passes its String result on, then closes the
 * activity's progress display.
 */
package com.velrobex.residentzombies;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class StartActivityHandler extends Handler{
	private StartActivity activity;
	public StartActivityHandler(Activity activity){
		// The cast fails with ClassCastException unless a StartActivity is passed.
		this.activity=(StartActivity)activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case 10000:
			handleResult((String) msg.obj);
			activity.closeProgress();
			break;
		default:
			break;
		}
	}
	
	// The result is currently not processed.
	private void handleResult(String result) {
	}
}
