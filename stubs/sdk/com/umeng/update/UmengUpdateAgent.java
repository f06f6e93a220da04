// Stand-in for the Umeng update SDK's UmengUpdateAgent: a check compares the version a run offers with the installed one and shows the update dialog when it is newer
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UmengUpdateAgent {
	/** How many checks ran, for a run to see. */
	public static int checks;
	/** The newest version code the update server offers (0: none), set by a test or run. */
	public static int offeredVersion;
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
		int installed;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (offeredVersion > installed) {
			new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("新版本 " + offeredVersion + " 可以更新了")
					.setPositiveButton("立即更新", null).setNegativeButton("以后再说", null).show();
		}
	}
}
