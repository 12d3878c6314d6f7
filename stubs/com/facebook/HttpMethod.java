// Stand-in for the Facebook SDK (see AccessToken.java).
package com.facebook;

public enum HttpMethod
{
	/**
	 * Only GET; the SDK's enum also has POST and DELETE.
	 */
	GET
}
