// Stand-in for Google's in-app billing inventory (see IabHelper.java).
package com.rennonix.sdk.util.googlePlay;

import java.util.List;

public class Inventory
{
	private final List<Purchase> mPurchases;

	Inventory(List<Purchase> purchases)
	{
		mPurchases = purchases;
	}

	public List<Purchase> getAllPurchases()
	{
		return mPurchases;
	}
}
