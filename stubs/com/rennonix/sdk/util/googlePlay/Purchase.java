// Stand-in for Google's in-app billing purchase (see IabHelper.java).
package com.rennonix.sdk.util.googlePlay;

public class Purchase
{
	private final String mSku;

	Purchase(String sku)
	{
		mSku = sku;
	}

	public String getSku()
	{
		return mSku;
	}
}
