// Stand-in for the Facebook SDK (see AccessToken.java): the error a GraphResponse carries.
package com.facebook;

public class FacebookRequestError
{
	private final int mErrorCode;
	private final String mErrorType;

	FacebookRequestError(int errorCode, String errorType)
	{
		mErrorCode = errorCode;
		mErrorType = errorType;
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}

	public String getErrorType()
	{
		return mErrorType;
	}
}
