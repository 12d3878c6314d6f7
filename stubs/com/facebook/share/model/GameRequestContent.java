// Stand-in for the Facebook SDK (see com/facebook/AccessToken.java).
package com.facebook.share.model;

public class GameRequestContent
{
	private final String mTitle;
	private final String mMessage;

	private GameRequestContent(String title, String message)
	{
		mTitle = title;
		mMessage = message;
	}

	public String getMessage()
	{
		return mMessage;
	}

	public static class Builder
	{
		private String mTitle;
		private String mMessage;

		public Builder setTitle(String title)
		{
			mTitle = title;
			return this;
		}

		public Builder setMessage(String message)
		{
			mMessage = message;
			return this;
		}

		public GameRequestContent build()
		{
			return new GameRequestContent(mTitle, mMessage);
		}
	}
}
