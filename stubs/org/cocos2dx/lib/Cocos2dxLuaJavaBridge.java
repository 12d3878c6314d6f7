// Stand-in for Cocos2d-x's Lua VM bridge: no Lua runs here; each call is logged under the tag
// "Cocos2dxLuaJavaBridge" as "<function id>:<value>", which is what Lua would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge
{
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value)
	{
		Log.i(TAG, luaFunctionId + ":" + value);
		// Always 0 here; the engine returns what the Lua function returned.
		return 0;
	}
}
