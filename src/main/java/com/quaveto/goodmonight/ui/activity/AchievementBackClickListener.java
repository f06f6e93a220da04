/*
 * Click handler that closes the given AchievementActivity by calling finish on it, whatever view
 * was clicked.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class AchievementBackClickListener implements View.OnClickListener
{

	final AchievementActivity activity;

	AchievementBackClickListener(AchievementActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}

}
