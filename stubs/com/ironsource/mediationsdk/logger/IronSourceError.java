// Stand-in for IronSource's error type (see IronSource.java).
package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
	private final String mErrorMessage;

	public IronSourceError(String errorMessage)
	{
		mErrorMessage = errorMessage;
	}

	@Override
	public String toString()
	{
		return mErrorMessage;
	}
}
