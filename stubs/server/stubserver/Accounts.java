// Stand-in backend: accounts, sessions, profiles and online config.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class Accounts {
	private final StubServer s;
	private final State st;

	Accounts(StubServer s) {
		this.s = s;
		this.st = s.state;
		s.on("token_login", true, this::tokenLogin);
		s.on("login", false, this::login);
		s.on("auth_login", false, this::authLogin);
		s.on("check_email", false, r -> checkEmail(r.str("email")));
		s.on("register", false, this::register);
		s.on("tourists_bind_account", true, this::bind);
		s.on("reset_password", true, this::resetPassword);
		s.on("get_my_user_info", true, r -> Req.ok(Req.obj("user_info", userInfo(st, r.me, r.me))));
		s.on("get_user_info", false, this::userInfo);
		s.on("get_simple_user", false, this::simpleUser);
		s.on("update_info", true, this::updateInfo);
		s.on("avatar_upload", true, this::avatarUpload);
		s.on("update_push_device_token", true, r -> {
			r.me.deviceToken = r.str("device_token");
			return Req.ok(null);
		});
		s.on("update_coordinate", true, this::coordinate);
		s.on("online_config", false, r -> Req.ok(st.data.optJSONObject("online_config")));
		s.on("push_ack", true, this::pushAck);
	}

	public static JSONObject userInfo(State st, State.User u, State.User viewer) {
		Set<Integer> fans = new HashSet<>(), partners = new HashSet<>();
		int publishs = 0, channels = Channels.followed(st, u.uid, viewer).size(), follows = 0;
		for (State.Show sh : st.shows.values()) if (sh.uid == u.uid && !sh.deleted) publishs++;
		for (State.Follow f : st.follows) {
			if (f.uid == u.uid) follows++;
			State.Channel c = st.channels.get(f.channelId);
			if (c != null && c.owner == u.uid && f.uid != u.uid) fans.add(f.uid);
		}
		for (State.Receipt r : st.receipts) if (st.goodnights.get(r.gid).uid == u.uid) partners.add(r.uid);
		double[] income = Money.income(st, u.uid);
		return Req.obj("uid", u.uid, "nickname", u.nickname, "email", u.email, "mobile", u.mobile, "init", 1, "status", u.status,
				"mute", u.mute, "avatar", u.avatar, "avatar_big", u.avatarBig, "avatar_hd", u.avatarHd, "gender", u.gender,
				"birthday", u.birthday, "intro", u.intro, "city", u.city, "location", u.location, "profession", u.profession,
				"publishs", publishs, "channels", channels, "follows", follows, "fans", fans.size(), "partners", partners.size(),
				"balance", income[0], "today_income", income[1], "accumulated", income[2], "is_liked", false);
	}

	private JSONObject loginData(State.User u, State.Session ses) {
		JSONArray alarms = new JSONArray();
		for (State.Alarm a : st.alarms.values()) if (a.uid == u.uid) alarms.put(Alarms.json(a));
		return Req.ok(Req.obj("token", Req.obj("uid", String.valueOf(u.uid), "token", ses.token, "expires_time", ses.expires,
				"refresh_token", ses.refreshToken), "user_info", userInfo(st, u, u), "black_uids", new JSONArray(u.blacklist.keySet()),
				"alarm_info", alarms));
	}

	private void device(State.User u, Req r) {
		if (!r.str("device_token").isEmpty()) u.deviceToken = r.str("device_token");
		if (r.num("new_version_code") > 0) u.versionCode = r.num("new_version_code");
	}

	private JSONObject tokenLogin(Req r) {
		if (r.num("version_code") > 0) r.me.versionCode = r.num("version_code");
		return loginData(r.me, st.sessions.get(r.str("token")));
	}

	private JSONObject login(Req r) {
		State.User u = st.userByEmail(r.str("email"));
		if (u == null || u.password.isEmpty() || !u.password.equals(r.str("password"))) return Req.fail("账号或密码错误");
		device(u, r);
		return loginData(u, st.login(u));
	}

	private JSONObject authLogin(Req r) {
		String type = r.str("type"), key = r.str("keyid");
		if (!type.equals("sina") && !type.equals("qq") || key.isEmpty() || r.str("access_token").isEmpty()) return Req.fail("授权失败");
		State.User u = null;
		for (State.User x : st.users.values()) if (x.authType.equals(type) && x.authKey.equals(key)) u = x;
		if (u == null) {
			u = st.addUser("", "", r.str("nickname").isEmpty() ? "晚安用户" : r.str("nickname"), (int) r.num("gender", 3));
			if (u.gender < 1 || u.gender > 3) u.gender = 3;
			u.intro = r.str("intro");
			u.status = 0;
			u.authType = type;
			u.authKey = key;
		}
		u.authToken = r.str("access_token");
		device(u, r);
		return loginData(u, st.login(u));
	}

	private JSONObject checkEmail(String email) {
		if (email.isEmpty()) return Req.fail("no_email");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Req.fail("bad_email");
		return st.userByEmail(email) != null ? Req.fail("email_exist") : Req.ok(null);
	}

	private JSONObject register(Req r) {
		JSONObject check = checkEmail(r.str("email"));
		if (check.optInt("status") != 1) return check;
		if (r.str("password").isEmpty() || r.str("name").isEmpty()) return Req.fail("密码和昵称不能为空");
		int gender = (int) r.num("gender", 3);
		State.User u = st.addUser(r.str("email"), r.str("password"), r.str("name"), gender < 1 || gender > 3 ? 3 : gender);
		if (r.files.containsKey("image")) setAvatar(u, r.files.get("image"));
		device(u, r);
		return loginData(u, st.login(u));
	}

	private JSONObject bind(Req r) {
		if (r.me.status != 0) return Req.fail("账号已绑定邮箱");
		JSONObject check = checkEmail(r.str("email"));
		if (check.optInt("status") != 1) return Req.fail(check.optString("msg").equals("email_exist") ? "邮箱已被注册" : "邮箱格式不正确");
		if (r.str("password").isEmpty()) return Req.fail("密码不能为空");
		r.me.email = r.str("email");
		r.me.password = r.str("password");
		r.me.status = 1;
		return Req.ok(Req.obj("email", r.me.email));
	}

	private JSONObject resetPassword(Req r) {
		String old = r.str("old_password"), pw = r.str("password");
		if (r.me.email.isEmpty()) return Req.fail("请先绑定邮箱");
		if (!r.me.password.equals(old)) return Req.fail("原密码错误");
		if (pw.isEmpty()) return Req.fail("新密码不能为空");
		r.me.password = pw;
		return Req.ok(null);
	}

	private JSONObject userInfo(Req r) {
		State.User u = st.user(r.num("user_id", -1));
		if (u == null) return Req.fail("用户不存在");
		JSONArray alarms = new JSONArray();
		for (State.Alarm a : st.alarms.values()) if (a.uid == u.uid && a.status == 1) alarms.put(Alarms.json(a));
		return Req.ok(Req.obj("user_info", userInfo(st, u, r.me), "alarm_info", alarms));
	}

	private JSONObject simpleUser(Req r) {
		State.User u = st.user(r.num(r.params.containsKey("user_uid") ? "user_uid" : "user_id", -1));
		return u == null ? Req.fail("用户不存在") : Req.ok(State.simpleUser(u));
	}

	private JSONObject updateInfo(Req r) {
		String v = r.str("value");
		State.User u = r.me;
		switch (r.str("field")) {
			case "gender":
				int g = (int) r.num("value", -1);
				if (g < 1 || g > 3) return Req.fail("性别不正确");
				u.gender = g;
				break;
			case "birthday":
				if (r.num("value", Long.MIN_VALUE) == Long.MIN_VALUE) return Req.fail("生日不正确");
				u.birthday = r.num("value", -1);
				break;
			case "nickname":
				if (v.isEmpty()) return Req.fail("昵称不能为空");
				u.nickname = v;
				break;
			case "city": u.city = v; break;
			case "intro": u.intro = v; break;
			case "profession": u.profession = v; break;
			case "mobile": u.mobile = v; break;
			default: return Req.fail("不能修改这一项");
		}
		return Req.ok(null);
	}

	private void setAvatar(State.User u, Req.Part p) {
		String[] a = s.files.saveAvatar("avatar/" + u.uid, p);
		u.avatar = a[0];
		u.avatarBig = a[1];
		u.avatarHd = a[2];
	}

	private JSONObject avatarUpload(Req r) {
		if (!r.files.containsKey("image")) return Req.fail("请选择头像");
		setAvatar(r.me, r.files.get("image"));
		return Req.ok(r.me.avatar);
	}

	private JSONObject coordinate(Req r) {
		try {
			r.me.longitude = Double.parseDouble(r.str("longitude"));
			r.me.latitude = Double.parseDouble(r.str("latitude"));
		} catch (NumberFormatException e) {
			return Req.fail("坐标不正确");
		}
		r.me.location = r.me.longitude + "," + r.me.latitude;
		return Req.ok(null);
	}

	private JSONObject pushAck(Req r) {
		for (State.ChatMsg m : st.chats) if (m.id == r.num("message_id") && m.recvId == r.me.uid) m.acked = true;
		return Req.ok(null);
	}
}
