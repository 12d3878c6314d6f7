// Stand-in for the Facebook SDK (see com/facebook/AccessToken.java).
package com.facebook.share;

public interface Sharer
{
	/**
	 * No post id is carried here, unlike the SDK's Result.
	 */
	class Result
	{
	}
}
