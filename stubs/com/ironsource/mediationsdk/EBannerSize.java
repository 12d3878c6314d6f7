// Stand-in for IronSource's banner sizes (see IronSource.java).
package com.ironsource.mediationsdk;

public class EBannerSize
{
	public static final EBannerSize BANNER = new EBannerSize();
}
