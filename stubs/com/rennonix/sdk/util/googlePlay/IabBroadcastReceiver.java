// Stand-in for Google's in-app billing broadcast receiver (see IabHelper.java): hands the
// store's PURCHASES_UPDATED broadcast to its listener.
package com.rennonix.sdk.util.googlePlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver
{
	public interface IabBroadcastListener
	{
		void receivedBroadcast();
	}

	private final IabBroadcastListener mListener;

	public IabBroadcastReceiver(IabBroadcastListener listener)
	{
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Unlike Google's sample receiver, a null listener is not skipped.
		mListener.receivedBroadcast();
	}
}
