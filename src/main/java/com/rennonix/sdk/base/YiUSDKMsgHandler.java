/*
 * Lets code on any thread show a toast by sending message 0. The handler is bound to the
 * activity's main looper, so the toast is made there, and other message codes are ignored.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs SDK messages on the activity's thread. Message 0 shows msg.obj as a short toast.
 */
public class YiUSDKMsgHandler extends Handler
{
	private Activity m_Activity;

	public YiUSDKMsgHandler(Activity activity)
	{
		super(activity.getMainLooper());
		m_Activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if(msg.what == 0) {
			Toast.makeText(m_Activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
	}
}
