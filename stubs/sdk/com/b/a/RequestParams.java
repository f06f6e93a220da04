// Stand-in for the HTTP library's RequestParams: ordered query fields, body fields, fields placed by the method, and file parts.
package com.b.a;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RequestParams {
	private final List<String[]> query = new ArrayList<>();
	private final List<String[]> body = new ArrayList<>();
	/** Fields sent in the query for GET and in the body for POST. */
	private final List<String[]> either = new ArrayList<>();
	private final List<Map.Entry<String, File>> files = new ArrayList<>();

	/** A query field. */
	public void a(String name, String value) {
		query.add(new String[] {name, value});
	}

	/** A body field. */
	public void b(String name, String value) {
		body.add(new String[] {name, value});
	}

	/** A field whose place the request method decides when it is sent. */
	protected void c(String name, String value) {
		either.add(new String[] {name, value});
	}

	/** A file part; the body is sent as multipart/form-data. */
	public void a(String name, File file) {
		files.add(new SimpleEntry<>(name, file));
	}

	/** The url-encoded query: the query fields, and for GET every other text field too. */
	String queryString(boolean get) {
		List<String[]> fields = new ArrayList<>(query);
		if (get) {
			fields.addAll(either);
			fields.addAll(body);
		}
		return encode(fields);
	}

	/** Writes the POST body: url-encoded fields, or multipart/form-data when a file is attached. */
	void writeBody(HttpURLConnection conn) throws IOException {
		List<String[]> fields = new ArrayList<>(body);
		fields.addAll(either);
		conn.setDoOutput(true);
		if (files.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(encode(fields).getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		String boundary = "----" + UUID.randomUUID();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			for (String[] f : fields) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f[0]
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + text(f[1]) + "\r\n");
			}
			for (Map.Entry<String, File> f : files) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
						+ "\"; filename=\"" + f.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
				Files.copy(f.getValue().toPath(), out);
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
		}
	}

	private static String encode(List<String[]> fields) {
		StringBuilder sb = new StringBuilder();
		for (String[] f : fields) {
			sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(f[0], StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(text(f[1]), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes(StandardCharsets.UTF_8));
	}
}
