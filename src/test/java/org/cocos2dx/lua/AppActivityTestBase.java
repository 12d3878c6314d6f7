/*
 * Base for the activity tests. Each test gets a freshly created, started and resumed AppActivity
 * and reads results from Robolectric's captured log.
 */
package org.cocos2dx.lua;

import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android would and reads what the stand-ins logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppActivityTestBase
{
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startActivity()
	{
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	protected static List<String> logs(String tag)
	{
		// Only the message texts are kept, in logging order.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** The values the Lua function with this id received, oldest first. */
	protected static List<String> lua(int functionId)
	{
		// The bridge logs each call as id:value. The colon in the prefix keeps id 3 from matching
		// a line such as 31:1.
		String prefix = functionId + ":";
		return logs(Cocos2dxLuaJavaBridge.TAG).stream().filter(msg -> msg.startsWith(prefix))
				.map(msg -> msg.substring(prefix.length())).collect(Collectors.toList());
	}
}
