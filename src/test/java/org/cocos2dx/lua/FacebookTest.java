/*
 * Checks the Facebook bridge calls against the local Facebook classes. Each login, share, invite
 * and profile step reaches Lua callback 61 as action,result. Graph API answers reach callback 62
 * as JSON tagged with the caller's UUID.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.rennonix.sdk.base.YiUSDKHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class FacebookTest extends AppActivityTestBase
{
	@Before
	public void setCallbacks()
	{
		// Both setters return true once the ids are stored, before every test.
		assertTrue(YiUSDKHelper.SDK_SetFacebookResultCallback(61));
		assertTrue(YiUSDKHelper.SDK_SetFacebookGraphResultCallback(62));
	}

	@Test
	public void loginAndLogout()
	{
		YiUSDKHelper.SDK_DoFacebookLogin(true);
		assertTrue(YiUSDKHelper.SDK_IsFacebookLogin());
		// Passing false logs out, which is reported as login,0.
		YiUSDKHelper.SDK_DoFacebookLogin(false);
		assertFalse(YiUSDKHelper.SDK_IsFacebookLogin());
		assertEquals(Arrays.asList("login,1", "login,0"), lua(61));
	}

	@Test
	public void shareAnswersByLogin()
	{
		YiUSDKHelper.SDK_DoFacebookLogin(true);
		YiUSDKHelper.SDK_DoShareGameLink("https://example.com/game");
		YiUSDKHelper.SDK_DoFacebookLogin(false);
		// Without a login, sharing is answered with -1 instead of 1.
		YiUSDKHelper.SDK_DoShareGameLink("https://example.com/game");
		assertEquals(Arrays.asList("login,1", "share,1", "login,0", "share,-1"), lua(61));
	}

	@Test
	public void inviteAnswersOne()
	{
		YiUSDKHelper.SDK_DoFacebookInviteFriends();
		assertEquals(Arrays.asList("invite,1"), lua(61));
	}

	@Test
	public void graphApiAnswersDataOrError() throws Exception
	{
		YiUSDKHelper.SDK_DoFacebookLogin(true);
		YiUSDKHelper.SDK_DoFacebookGraphAPI("me/friends", "uuid-1");
		YiUSDKHelper.SDK_DoFacebookLogin(false);
		// The logged-out request gets an error object with an error code and type instead of data.
		YiUSDKHelper.SDK_DoFacebookGraphAPI("me/friends", "uuid-2");

		List<String> results = lua(62);
		JSONObject data = new JSONObject(results.get(0));
		assertEquals("uuid-1", data.getString("UUID"));
		assertEquals(0, data.getJSONArray("data").length());
		JSONObject error = new JSONObject(results.get(1));
		assertEquals("uuid-2", error.getString("UUID"));
		assertTrue(error.has("error_code") && error.has("error_type"));
	}

	@Test
	public void profileQueryStoresTheUsersProfile() throws Exception
	{
		YiUSDKHelper.SDK_DoFacebookLogin(true);
		YiUSDKHelper.SDK_DoQueryFacebookProfile();
		assertEquals(Arrays.asList("login,1", "get_profile,1"), lua(61));
		// The stored profile is the answer to the me request, whose id is the current token's user
		// id.
		assertEquals(AccessToken.getCurrentAccessToken().getUserId(),
				new JSONObject(YiUSDKHelper.SDK_GetFacebookProfile()).getString("id"));
	}
}
