package com.quaveto.goodmonight.service;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.quaveto.goodmonight.util.LogUtils;

class CoordinateUploader extends Thread {
	final BackgroundService service;

	CoordinateUploader(BackgroundService service) {
		this.service = service;
	}

	@Override
	public void run() {
		super.run();

		String url = service.baseUrl + "update_coordinate";
		a_2 httpClient = new a_2();

		while (!service.stopRequested) {
			Double longitude = 0.0;
			Double latitude = 0.0;

			// Double.parseDouble throws on a null or non-numeric stored value, which ends this
			// thread.
			longitude = Double.parseDouble(service.sessionManager
					.getLongitude());
			latitude = Double.parseDouble(service.sessionManager.getLatitude());

			// 如果未获取到，就再不要发送了
			if (("" + longitude).equals("4.9E-324") || (longitude == null)) {
				break;
			}

			String requestUrl = url + "?uid=" + service.sessionManager.getUid() + "&token="
					+ service.sessionManager.getToken() + "&longitude="
					+ longitude + "&latitude=" + latitude;

			// the request URL carries the token, so only the endpoint is logged
			LogUtils.debug(BackgroundService.TAG, "向服务器端发送坐标请求：" + url);

			httpClient.a(d.GET, requestUrl, null, null);

			try {
				// 5 * 60 * 1000 = 300,000 ms, so there is one upload every five minutes. An
				// interrupt only cuts one wait short.
				sleep(5 * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}
}
