// Stand-in for the Facebook SDK (see AccessToken.java): dialogs answer their callbacks at once,
// so no activity result is left for the manager.
package com.facebook;

import android.content.Intent;

public interface CallbackManager
{
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data)
				{
					// Always false; the real manager dispatches registered results.
					return false;
				}
			};
		}
	}
}
