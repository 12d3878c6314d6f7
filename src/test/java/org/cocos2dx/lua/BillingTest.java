/*
 * Checks Google Play billing through YiUSDKHelper. It covers unpaid, paid and already-owned
 * purchases, and permanent items that are never consumed. It also covers recovery of unconsumed
 * items after a purchases-updated broadcast or an init query.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rennonix.sdk.base.YiUSDKHelper;
import com.rennonix.sdk.util.googlePlay.IabHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class BillingTest extends AppActivityTestBase
{
	/** Buys the SKU through a helper of the test's own, which leaves it owned and unconsumed. */
	private void ownUnconsumed(String sku)
	{
		// approvePurchase makes the next flow for this SKU succeed; without it the purchase fails,
		// as the first test shows.
		IabHelper.approvePurchase(sku);
		// The empty listener never consumes, so the SKU stays owned for the SDK to find.
		new IabHelper(activity, "").launchPurchaseFlow(activity, sku, 1, (result, purchase) -> {}, sku);
	}

	@Test
	public void unpaidPurchaseAnswersMinusOne()
	{
		YiUSDKHelper.SDK_DoPay("gem_unpaid", 31);
		assertEquals(Arrays.asList("-1"), lua(31));
	}

	@Test
	public void paidPurchaseIsConsumedAndAnswersOne()
	{
		IabHelper.approvePurchase("gem_paid");
		YiUSDKHelper.SDK_DoPay("gem_paid", 32);
		YiUSDKHelper.SDK_DoPay("gem_paid", 33);
		// Each answer is result,sku. The second purchase succeeds only because the first one was
		// consumed.
		assertEquals(Arrays.asList("1,gem_paid"), lua(32));
		assertEquals("a consumed item can be bought again", Arrays.asList("1,gem_paid"), lua(33));
	}

	@Test
	public void buyingAnOwnedItemRecoversIt()
	{
		ownUnconsumed("gem_owned");
		assertTrue(YiUSDKHelper.SDK_SetPayRecoveryCallback(34));
		YiUSDKHelper.SDK_DoPay("gem_owned", 35);
		assertTrue(lua(34).contains("1,gem_owned"));
		// The owned item goes to the recovery callback, and the pay callback gets nothing.
		assertEquals(Collections.emptyList(), lua(35));
	}

	@Test
	public void permanentItemIsKeptAndReportedOnRecovery()
	{
		IabHelper.approvePurchase("vip_forever");
		YiUSDKHelper.SDK_AddPermanentItemId("vip_forever");
		YiUSDKHelper.SDK_SetPayRecoveryCallback(36);
		YiUSDKHelper.SDK_DoPay("vip_forever", 37);
		YiUSDKHelper.SDK_DoPay("vip_forever", 38);
		// Both the fresh purchase and the repeat are reported through recovery, because a
		// permanent item is kept rather than consumed.
		assertEquals("bought, then already owned", 2, Collections.frequency(lua(36), "1,vip_forever"));
		assertEquals(Collections.emptyList(), lua(37));
	}

	@Test
	public void purchasesUpdatedAndInitQueryRecoverUnconsumedItems()
	{
		YiUSDKHelper.SDK_SetPayRecoveryCallback(39);
		ownUnconsumed("gem_broadcast");
		activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lua(39).contains("1,gem_broadcast"));

		ownUnconsumed("gem_query");
		assertFalse("this SDK shows no exit, so no exit request is left pending", YiUSDKHelper.SDK_ShowExit(76));
		YiUSDKHelper.SDK_DoInitQuery(40);
		assertTrue(lua(39).contains("1,gem_query"));
		// gem_broadcast was consumed once the broadcast recovered it, so the init query does not
		// report it again.
		assertEquals(1, Collections.frequency(lua(39), "1,gem_broadcast"));
	}

	@Test
	public void debugClearConsumesPermanentItems()
	{
		IabHelper.approvePurchase("vip_cleared");
		YiUSDKHelper.SDK_AddPermanentItemId("vip_cleared");
		YiUSDKHelper.SDK_SetPayRecoveryCallback(41);
		YiUSDKHelper.SDK_DoPay("vip_cleared", 42);
		// After clearing, the permanent item is no longer owned, so the next pay is an ordinary
		// purchase.
		YiUSDKHelper.SDK_DoDebugClearAllItems();
		YiUSDKHelper.SDK_DoPay("vip_cleared", 43);
		assertEquals("no longer owned, so bought and consumed", Arrays.asList("1,vip_cleared"), lua(43));
	}
}
