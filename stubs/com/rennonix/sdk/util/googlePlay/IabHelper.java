// Stand-in for Google's in-app billing helper and the Play Store behind it: no store is asked.
// Purchases are held in this process: a purchase is answered as cancelled by the user unless a
// test has called approvePurchase for that SKU; an approved SKU becomes owned until consumed, and
// buying an owned SKU answers BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED. Every answer is given
// at once. The key the helper is made with is logged under the tag "IabHelper".
package com.rennonix.sdk.util.googlePlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class IabHelper
{
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final Set<String> sApprovedSkus = new LinkedHashSet<String>();
	private static final Set<String> sOwnedSkus = new LinkedHashSet<String>();

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** Lets the next purchases of the SKU be paid; only tests call this. */
	public static void approvePurchase(String sku)
	{
		sApprovedSkus.add(sku);
	}

	/**
	 * No call checks setup first, whereas the real helper throws IllegalStateException before
	 * startSetup or after dispose.
	 */
	public IabHelper(Context ctx, String base64PublicKey)
	{
		Log.i("IabHelper", "key " + base64PublicKey);
	}

	public void enableDebugLogging(boolean enable)
	{
		// Nothing is logged beyond the key.
	}

	public void startSetup(OnIabSetupFinishedListener listener)
	{
		// Setup always succeeds here; the real helper reports failure when the device has no
		// billing service.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData)
	{
		// requestCode and extraData are ignored; the real helper starts the store activity with
		// requestCode and keeps extraData as the purchase's developer payload.
		if (sOwnedSkus.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED), null);
		} else if (sApprovedSkus.contains(sku)) {
			sOwnedSkus.add(sku);
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Purchase(sku));
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Purchases are answered in launchPurchaseFlow, so no activity result belongs to them.
		return false;
	}

	public void flagEndAsync()
	{
		// Every operation ends before it returns, so none is left to end.
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		ArrayList<Purchase> purchases = new ArrayList<Purchase>();
		for (String sku : sOwnedSkus) {
			purchases.add(new Purchase(sku));
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK), new Inventory(purchases));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		boolean owned = sOwnedSkus.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(owned ? BILLING_RESPONSE_RESULT_OK : BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED));
	}

	public void dispose()
	{
		// No service connection is held.
	}
}
