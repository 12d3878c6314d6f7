// Stand-in for the Cocos2d-x engine's game activity: no GL view and no engine, only the
// running activity and the "GL thread", which here is the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	private static Cocos2dxActivity sContext = null;

	public static Context getContext()
	{
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(Runnable runnable)
	{
		runOnUiThread(runnable);
	}
}
