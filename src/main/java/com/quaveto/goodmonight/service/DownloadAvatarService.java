package com.quaveto.goodmonight.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.util.AppPrefs;

public class DownloadAvatarService extends Service {
	private static final String TAG = DownloadAvatarService.class
			.getSimpleName();
	/**
	 * Must equal the number of tasks started by the latest command. Each successful task
	 * decrements it, and the service stops itself at zero.
	 */
	int pendingDownloads = 0;
	private String baseUrl;

	@Override
	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppPrefs sessionManager = AppPrefs.getInstance(this);
		baseUrl = sessionManager.getImageUrl();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		UserInfoStore.getAvatar(this);
		// A restart after the process died brings no intent and so no download to do.
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Requires an intent with a non-null action. Any unknown action falls through to the
		// final branch.
		String action = intent.getAction();
		if (action.equals("action_download_all_avatar")) {
			pendingDownloads = 3;
			// baseUrl is the image prefix from AppPrefs, prepended to each stored avatar path.
			new AvatarDownloadTask(this, baseUrl + UserInfoStore.getAvatar(this), "avatar.jpeg")
					.execute();
			new AvatarDownloadTask(this, baseUrl + UserInfoStore.getBigAvatar(this), "avatar_big.jpeg")
					.execute();
			new AvatarDownloadTask(this, baseUrl + UserInfoStore.getHdAvatar(this), "avatar_hd.jpeg")
					.execute();
		} else if (action.equals("action_download_hd_avatar")) {
			pendingDownloads = 1;
			new AvatarDownloadTask(this, baseUrl + UserInfoStore.getHdAvatar(this), "avatar_hd.jpeg")
					.execute();
		} else if (action.equals("action_download_big_avatar")) {
			pendingDownloads = 1;
			new AvatarDownloadTask(this, baseUrl + UserInfoStore.getBigAvatar(this), "avatar_big.jpeg")
					.execute();
		} else {
			pendingDownloads = 1;
			new AvatarDownloadTask(this, baseUrl + UserInfoStore.getBigAvatar(this), "avatar.jpeg")
					.execute();
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
