/*
 * Logs package broadcasts. On a package-added event it forwards the package name to
 * MfApplication's shared handler as what=10, provided that handler exists; restarts are only
 * logged.
 */
package com.quaveto.goodmonight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.util.LogUtils;

public class InstallReceiver extends BroadcastReceiver {
	private static final String TAG = InstallReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Uri packageName = intent.getData(); 
		// getSchemeSpecificPart strips the package: scheme, so package:com.example.app gives
		// com.example.app.
		String pkgName = packageName.getSchemeSpecificPart();
		
		LogUtils.debug(TAG, "packageName=>" + pkgName);
		
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			LogUtils.debug(TAG, "有应用被添加");
			if (null != MfApplication.sharedHandler) {
				LogUtils.debug(TAG, "现在发送到application");
				Message m = MfApplication.sharedHandler.obtainMessage();
				m.what = 10;
				m.obj = pkgName;
				m.sendToTarget();
			}
		} else if (Intent.ACTION_PACKAGE_RESTARTED.equals(action)) {
			LogUtils.debug(TAG, "有应用被启动");
		}
	}
}
