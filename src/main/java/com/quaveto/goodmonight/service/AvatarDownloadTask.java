package com.quaveto.goodmonight.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.quaveto.goodmonight.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AvatarDownloadTask extends AsyncTask<Void, Void, Object> {
	final DownloadAvatarService service;
	private String url;
	private String fileName;

	public AvatarDownloadTask(DownloadAvatarService service, String url,
			String fileName) {
		this.service = service;
		this.url = url;
		this.fileName = fileName;
	}

	protected Object download(Void... avatarUrl) {
		String iamgeDir = AppUtils.getImageDir(service);

		File dir = new File(iamgeDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// A null or empty name falls back to avatar.jpeg and overwrites that file.
		if ((fileName == null) || (fileName.equals("")))
			fileName = "avatar.jpeg";
		File file = new File(iamgeDir, fileName);

		try {
			URL picUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) picUrl
					.openConnection();
			// Only the connect phase is bounded, at 5000 ms. No read timeout is set here.
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			conn.setDoInput(true);
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				FileOutputStream fos = null;
				try {
					Bitmap avatarBitmap = BitmapFactory.decodeStream(is);
					fos = new FileOutputStream(file);
					// 转换成jpeg保存
					avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} finally {
					is.close();
					if (fos != null) {
						fos.close();
					}
					conn.disconnect();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Every download counts down, whether it succeeds or fails, so the
			// service stops once all have finished.
			service.pendingDownloads -= 1;
			if (service.pendingDownloads == 0) {
				service.stopSelf();
			}
		}

		return null;
	}

	@Override
	protected Object doInBackground(Void... params) {

		return download(params);
	}
}
