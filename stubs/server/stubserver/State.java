// Stand-in backend: the server's whole state (plain objects in memory) and the data file it starts from.
package stubserver;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class State {
	public static class User {
		public int uid, gender = 3, status = 1, mute, versionCode, deletesToday;
		public String email = "", password = "", nickname = "", intro = "", city = "", location = "", profession = "",
				mobile = "", avatar = "", avatarBig = "", avatarHd = "", deviceToken = "", authType = "", authKey = "",
				authToken = "", deleteDay = "";
		public long birthday = -1, created = now();
		public double longitude, latitude;
		public final Map<Integer, Integer> blacklist = new LinkedHashMap<>();
	}

	public static class Session {
		public int uid;
		public String token, refreshToken;
		public long expires;
	}

	public static class Goodnight {
		public int id, uid, type, toUid, spread, status = 1, responses;
		public String audio = "", img = "", content = "";
		public long time = now();
		public boolean deleted;
		public final List<Integer> reporters = new ArrayList<>();
	}

	public static class Receipt {
		public int id, uid, gid, status = 1, collect, collectSeq;
		public boolean thanked, deleted;
		public long time = now();
	}

	public static class Channel {
		public int id, owner, type = 1, verify = 1;
		public String title = "", intro = "", icon = "";
		public long time = now();
		public final List<Integer> kinds = new ArrayList<>(), friends = new ArrayList<>();
	}

	public static class Follow {
		public int id, uid, channelId, seenShow;
		public long time = now();
	}

	public static class Show {
		public int id, channelId, uid, type, duration;
		public String content = "", img = "", audio = "";
		public long time = now();
		public boolean deleted;
		public final Map<Integer, Integer> loves = new LinkedHashMap<>();
	}

	public static class Alarm {
		public int id, uid, hour, minute, gender = 3, status = 1;
		public int[] days = new int[7];
	}

	public static class Phonecall {
		public int id, uid, hour, minute, period;
		public String content = "", mobile = "", countryCode = "";
		public long time = now();
	}

	public static class Report {
		public int id, uid, type, targetId;
		public String data = "";
		public long time = now();
	}

	public static class Feedback {
		public int id, uid;
		public String content = "";
		public long time = now();
	}

	public static class Record {
		public int id, uid, type, status;
		public double amount;
		public String account = "", pkg = "";
		public long time = now();
	}

	public static class ChatMsg {
		public int id, sendId, recvId, type;
		public String content = "";
		public long time = now(), lastSent;
		public boolean acked;
	}

	public final JSONObject data;
	Files files;
	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final Map<String, Session> sessions = new LinkedHashMap<>();
	public final Map<Integer, Goodnight> goodnights = new LinkedHashMap<>();
	public final List<Receipt> receipts = new ArrayList<>();
	public final Map<Integer, Channel> channels = new LinkedHashMap<>();
	public final List<Follow> follows = new ArrayList<>();
	public final Map<Integer, Show> shows = new LinkedHashMap<>();
	public final Map<Integer, Alarm> alarms = new LinkedHashMap<>();
	public final List<Phonecall> phonecalls = new ArrayList<>();
	public final List<Report> reports = new ArrayList<>();
	public final List<Feedback> feedbacks = new ArrayList<>();
	public final List<Record> records = new ArrayList<>();
	public final List<String[]> adLogs = new ArrayList<>();
	public final List<ChatMsg> chats = new ArrayList<>();
	private int seq = 1000, nextUid = 10000;

	State() throws IOException {
		try (InputStream in = State.class.getResourceAsStream("/stubserver/data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}

	public synchronized int next() {
		return ++seq;
	}

	public int limit(String name) {
		return data.optJSONObject("limits").optInt(name);
	}

	public User addUser(String email, String password, String nickname, int gender) {
		User u = new User();
		u.uid = nextUid++;
		u.email = email;
		u.password = password;
		u.nickname = nickname;
		u.gender = gender;
		// A user's avatar files keep their names for good: an upload replaces what they hold.
		String a = data.optString("default_avatar"), own = "avatar/" + u.uid;
		u.avatar = own + "_50.png";
		u.avatarBig = own + "_180.png";
		u.avatarHd = own + "_hd.png";
		for (String size : new String[] {"_50.png", "_180.png", "_hd.png"}) files.put(Files.IMAGE, own + size, files.get(Files.IMAGE, a + size).data);
		users.put(u.uid, u);
		return u;
	}

	public Session login(User u) {
		Session s = new Session();
		s.uid = u.uid;
		s.token = UUID.randomUUID().toString().replace("-", "");
		s.refreshToken = UUID.randomUUID().toString().replace("-", "");
		s.expires = now() + 30L * 24 * 3600;
		sessions.put(s.token, s);
		return s;
	}

	public User auth(String uid, String token) {
		Session s = sessions.get(token);
		return s != null && String.valueOf(s.uid).equals(uid) && s.expires > now() ? users.get(s.uid) : null;
	}

	public boolean chatAuth(int uid, String refreshToken) {
		for (Session s : sessions.values()) if (s.uid == uid && s.refreshToken.equals(refreshToken) && s.expires > now()) return true;
		return false;
	}

	public User user(long uid) {
		return users.get((int) uid);
	}

	public User userByEmail(String email) {
		for (User u : users.values()) if (!email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
		return null;
	}

	public boolean blocked(int by, int who) {
		User u = users.get(by);
		return u != null && u.blacklist.containsKey(who);
	}

	public Follow follow(int uid, int channelId) {
		for (Follow f : follows) if (f.uid == uid && f.channelId == channelId) return f;
		return null;
	}

	public Receipt receipt(int uid, int gid) {
		for (Receipt r : receipts) if (r.uid == uid && r.gid == gid) return r;
		return null;
	}

	public static <T> List<T> filter(Iterable<T> items, Predicate<T> p) {
		List<T> out = new ArrayList<>();
		for (T t : items) if (p.test(t)) out.add(t);
		return out;
	}

	public static <T> List<T> newestFirst(List<T> items) {
		List<T> out = new ArrayList<>(items);
		java.util.Collections.reverse(out);
		return out;
	}

	public static JSONObject simpleUser(User u) {
		return Req.obj("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar);
	}
}
