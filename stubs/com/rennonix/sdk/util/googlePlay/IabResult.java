// Stand-in for Google's in-app billing result (see IabHelper.java).
package com.rennonix.sdk.util.googlePlay;

public class IabResult
{
	private final int mResponse;

	public IabResult(int response)
	{
		mResponse = response;
	}

	public int getResponse()
	{
		return mResponse;
	}

	public boolean isSuccess()
	{
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure()
	{
		return !isSuccess();
	}
}
