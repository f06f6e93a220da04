package com.quaveto.goodmonight.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * "现在去好评": opens this app's page in the app market. As the prompt promises, going there to
 * rate unlocks shake for good; if no market can be opened, nothing is unlocked.
 */
class ShakeMarketDialogListener implements DialogInterface.OnClickListener {
	final ShakeActivity activity;

	ShakeMarketDialogListener(ShakeActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.flagStore.setInt("ac_shake", 1);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity.context, "error，未能启动应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
