// Stand-in for IronSource's banner view (see IronSource.java): an empty frame that the banner
// would fill.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout
{
	BannerListener mBannerListener;

	public IronSourceBannerLayout(Activity activity)
	{
		super(activity);
	}

	public void setBannerListener(BannerListener listener)
	{
		mBannerListener = listener;
	}
}
