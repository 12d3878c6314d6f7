// Stand-in for the Facebook SDK (see com/facebook/AccessToken.java).
package com.facebook.share.model;

public class GameRequestContent
{
	private final String mMessage;

	private GameRequestContent(String message)
	{
		mMessage = message;
	}

	public String getMessage()
	{
		return mMessage;
	}

	public static class Builder
	{
		private String mMessage;

		public Builder setTitle(String title)
		{
			// Only the message is shown by the stand-in dialog.
			return this;
		}

		public Builder setMessage(String message)
		{
			mMessage = message;
			return this;
		}

		public GameRequestContent build()
		{
			return new GameRequestContent(mMessage);
		}
	}
}
