package com.quaveto.goodmonight.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaveto.goodmonight.util.AppPrefs;

public class BackgroundService extends Service {
	static final String TAG = BackgroundService.class.getSimpleName();
	boolean stopRequested = false;
	String baseUrl;
	AppPrefs sessionManager;
	private CoordinateUploader uploadThread;

	@Override
	public IBinder onBind(Intent arg0) {

		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sessionManager = AppPrefs.getInstance(this);
		baseUrl = sessionManager.getApiUrl();

	}

	/**
	 * Each start command launches another uploader thread. Its loop runs until stopRequested is
	 * set or no usable longitude is stored.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		uploadThread = new CoordinateUploader(this);
		uploadThread.start();
		return super.onStartCommand(intent, flags, startId);
	}

}
