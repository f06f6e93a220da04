// Stand-in for the Umeng update SDK's UmengUpdateAgent: every check finds no update, so nothing is shown
package com.umeng.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengUpdateAgent {
	/** How many checks ran, for a run to see. */
	public static int checks;
	private static boolean onlyWifi = true;

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
		onlyWifi = updateOnlyWifi;
	}

	/** There is no integration config here to check. */
	public static void setUpdateCheckConfig(boolean checkConfig) {
	}

	/** Checks unless it is limited to wifi and the device is not on wifi. */
	public static void update(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (!onlyWifi || network != null && network.getType() == ConnectivityManager.TYPE_WIFI) {
			forceUpdate(context);
		}
	}

	public static void forceUpdate(Context context) {
		checks++;
	}
}
