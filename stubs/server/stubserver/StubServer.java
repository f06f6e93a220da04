// Stand-in for the app's backend server: HTTP API, boot config, file store and UDP chat on one host.
// Tests: StubServer s = StubServer.start(0) (free port on 127.0.0.1); point the app at s.bootUrl();
// s.state() is the live state for seeding and checking (e.g. u = s.state().addUser(email, pw, nick, 1),
// s.state().login(u).token); s.files() holds stored uploads; s.chat() the UDP relay; s.stop() ends it.
// Lock on s.state() while touching it from a test. Standalone: main(port) prints the boot URL.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
	public interface Handler {
		JSONObject handle(Req r) throws Exception;
	}

	private static class Route {
		boolean auth;
		Handler handler;
	}

	final String host;
	final HttpServer http;
	final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubserver-http");
		t.setDaemon(true);
		return t;
	});
	final State state;
	final Files files = new Files();
	final ChatServer chat;
	private final Map<String, Route> routes = new HashMap<>();

	private StubServer(String host, int port) throws IOException {
		this.host = host;
		state = new State();
		state.files = files;
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		chat = new ChatServer(this, port == 0 ? 0 : port);
		makePictures();
		new Accounts(this);
		new Goodnights(this);
		new Channels(this);
		new Social(this);
		new Alarms(this);
		new Money(this);
		http.createContext("/", this::exchange);
		http.setExecutor(pool);
		http.start();
		chat.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(System.getProperty("stubserver.host", "127.0.0.1"), port);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8080);
		StubServer s = start(port);
		System.out.println("stub server boot URL: " + s.bootUrl() + " (run the app with -Dgoodmonight.boot_url=" + s.bootUrl() + ")");
		Thread.currentThread().join();
	}

	public String baseUrl() {
		return "http://" + host + ":" + http.getAddress().getPort() + "/";
	}

	public String bootUrl() {
		return baseUrl() + "goodnight_boot";
	}

	public State state() {
		return state;
	}

	public Files files() {
		return files;
	}

	public ChatServer chat() {
		return chat;
	}

	public void stop() {
		http.stop(0);
		chat.stop();
		pool.shutdownNow();
	}

	void on(String name, boolean auth, Handler h) {
		Route r = new Route();
		r.auth = auth;
		r.handler = h;
		routes.put(name, r);
	}

	private void makePictures() {
		String a = state.data.optString("default_avatar");
		files.generate(a + "_50.png", 50, 50);
		files.generate(a + "_180.png", 180, 180);
		files.generate(a + "_hd.png", 640, 640);
		for (String list : new String[] {"kinds", "banners"}) {
			JSONArray arr = state.data.optJSONArray(list);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.optJSONObject(i);
				files.generate(o.optString("icon", o.optString("img")), list.equals("banners") ? 640 : 96, list.equals("banners") ? 320 : 96);
			}
		}
		JSONObject icons = state.data.optJSONObject("channel_icons");
		for (Iterator<String> it = icons.keys(); it.hasNext(); ) files.generate(icons.optString(it.next()), 96, 96);
		files.generate(state.data.optJSONObject("task_square").optString("icon"), 96, 96);
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				files.serve(ex, path.substring(7));
				return;
			}
			Req r = new Req(ex);
			JSONObject answer;
			if (path.equals("/goodnight_boot")) {
				answer = boot(r);
			} else if (path.startsWith("/api/") && routes.containsKey(path.substring(5))) {
				Route route = routes.get(path.substring(5));
				synchronized (state) {
					r.me = state.auth(r.str("uid"), r.str("token"));
					answer = route.auth && r.me == null ? Req.fail("请重新登录") : route.handler.handle(r);
				}
			} else {
				send(ex, 404, Req.fail("no such endpoint: " + path));
				return;
			}
			send(ex, 200, answer);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, Req.fail("server error: " + e));
		} finally {
			ex.close();
		}
	}

	private JSONObject boot(Req r) {
		if (r.str("action").equals("get_tips")) return Req.ok(Req.obj("tips", state.data.optString("maintenance_tips")));
		String base = baseUrl();
		return Req.ok(Req.obj("api_url", base + "api/", "image_url", base + "files/" + Files.IMAGE + "/",
				"voice_url", base + "files/" + Files.VOICE + "/", "chat_url", host + ":" + chat.port(),
				"chat_image_url", base + "files/" + Files.CHAT_IMAGE + "/", "chat_voice_url", base + "files/" + Files.CHAT_VOICE + "/",
				"weibo_invite_status", state.data.optString("weibo_invite_status")));
	}

	private static void send(HttpExchange ex, int code, JSONObject body) throws IOException {
		byte[] b = body.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(b);
		}
	}
}
