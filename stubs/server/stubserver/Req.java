// Stand-in backend: one parsed API request (query, urlencoded or multipart body) and the JSON answers.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
	public static class Part {
		public String filename, type;
		public byte[] data;
	}

	public final Map<String, String> params = new HashMap<>();
	public final Map<String, Part> files = new HashMap<>();
	public State.User me;

	private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	Req(HttpExchange ex) throws IOException {
		form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
		if (type != null && type.toLowerCase().startsWith("multipart/") && b.find()) {
			multipart(body, b.group(1));
		} else if (body.length > 0) {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void form(String s) {
		if (s == null) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
			start += 2;
			int next = indexOf(body, delim, start);
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || head < 0 || head > next) break;
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
			Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
			if (n.find()) {
				if (f.find()) {
					Part p = new Part();
					p.filename = f.group(1);
					p.data = content;
					Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(headers);
					p.type = t.find() ? t.group(1).trim() : "";
					files.put(n.group(1), p);
				} else {
					params.put(n.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	public String str(String k) {
		String v = params.get(k);
		return v == null ? "" : v.trim();
	}

	public long num(String k, long def) {
		try {
			return Long.parseLong(str(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public int num(String k) {
		return (int) num(k, -1);
	}

	public static JSONObject answer(int status, String msg, Object data) {
		return data == null ? obj("status", status, "msg", msg) : obj("status", status, "msg", msg, "data", data);
	}

	public static JSONObject ok(Object data) {
		return answer(1, "ok", data == null ? new JSONObject() : data);
	}

	public static JSONObject fail(String msg) {
		return answer(0, msg, null);
	}

	public static JSONObject empty(String msg) {
		return answer(2, msg, null);
	}

	public static JSONObject obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return new JSONObject(m);
	}

	public static <T> JSONObject page(List<T> items, String offset, ToLongFunction<T> key, Function<T, Object> view, int size) {
		int from = 0;
		if (!offset.isEmpty() && !offset.equals("null")) {
			long off;
			try {
				off = Long.parseLong(offset);
			} catch (NumberFormatException e) {
				off = Long.MIN_VALUE;
			}
			from = -1;
			for (int i = 0; i < items.size() && from < 0; i++) if (key.applyAsLong(items.get(i)) == off) from = i + 1;
			for (int i = 0; i < items.size() && from < 0; i++) if (key.applyAsLong(items.get(i)) < off) from = i;
			if (from < 0) from = items.size();
		}
		List<T> slice = items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
		if (slice.isEmpty()) return empty("没有更多了");
		JSONArray results = new JSONArray();
		for (T t : slice) results.put(view.apply(t));
		return ok(obj("offset", String.valueOf(key.applyAsLong(slice.get(slice.size() - 1))), "results", results));
	}
}
