// Stand-in for the HTTP library's client (HttpUtils): real java.net requests on a background thread, results on the main thread.
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.c.b.d;
import com.b.a.c.h;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class a_2 {
	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	/** Requests whose answer is not yet on the main thread's queue (a run lets them land before it stops the server). */
	public static final AtomicInteger pending = new AtomicInteger();
	private final int timeoutMs;

	public a_2() {
		this(15000);
	}

	public a_2(int timeoutMs) {
		this.timeoutMs = timeoutMs;
	}

	/** Sends the request asynchronously; params and callback may be null. */
	public <T> void a(d method, String url, RequestParams params, com.b.a.c.a.d<T> callback) {
		Handler main = new Handler(Looper.getMainLooper());
		if (callback != null) {
			main.post(callback::b);
		}
		RequestParams p = params == null ? new RequestParams() : params;
		pending.incrementAndGet();
		POOL.execute(() -> {
			String body;
			try {
				body = send(method, url, p);
			} catch (IOException | RuntimeException e) {
				com.b.a.b.b error = new com.b.a.b.b(e.toString(), e);
				if (callback != null) {
					main.post(() -> callback.a(error, error.getMessage()));
				}
				pending.decrementAndGet();
				return;
			}
			if (callback != null) {
				@SuppressWarnings("unchecked")
				h<T> info = new h<>((T) body);
				main.post(() -> callback.a(info));
			}
			pending.decrementAndGet();
		});
	}

	private String send(d method, String url, RequestParams params) throws IOException {
		String query = params.queryString(method == d.GET);
		if (!query.isEmpty()) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setRequestMethod(method.name());
			if (method == d.POST) {
				params.writeBody(conn);
			}
			int code = conn.getResponseCode();
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				in.transferTo(out);
				return out.toString(StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}
}
