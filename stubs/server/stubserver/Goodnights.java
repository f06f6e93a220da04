// Stand-in backend: good-nights sent by one user and received by another (personal and world ones).
package stubserver;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Goodnights {
	private final StubServer s;
	private final State st;

	Goodnights(StubServer s) {
		this.s = s;
		this.st = s.state;
		s.on("post_goodnight", true, r -> post(r, (int) r.num("spread", 1)));
		s.on("say_goodnight", true, r -> post(r, 1));
		s.on("spread_goodnight", true, this::spread);
		s.on("my_goodnight", true, r -> Req.page(State.newestFirst(State.filter(st.goodnights.values(),
				g -> g.uid == r.me.uid && !g.deleted)), r.str("offset"), g -> g.id, g -> json(g, null), size()));
		s.on("my_received_goodnight", true, r -> Req.page(State.newestFirst(State.filter(st.receipts,
				x -> x.uid == r.me.uid && !x.deleted && !st.goodnights.get(x.gid).deleted)), r.str("offset"), x -> x.id, this::json, size()));
		s.on("my_collect_goodnight", true, this::collected);
		s.on("del_goodnight", true, this::delete);
		s.on("read_goodnight", true, r -> mine(r, "goodnight_id", x -> x.status = 2));
		s.on("thanks_goodnight", true, this::thanks);
		s.on("collect_goodnight", true, r -> mine(r, "goodnight_id", x -> {
			x.collect = r.str("collect_state").equals("1") ? 1 : 0;
			x.collectSeq = st.next();
		}));
		s.on("operation_all_goodnight", true, this::all);
		s.on("shake_goodnight", true, r -> pick(r.me, null, "暂时没有摇到晚安，过会儿再摇摇"));
		s.on("get_alarm_goodnight", true, this::alarm);
	}

	private int size() {
		return st.limit("page_size");
	}

	JSONObject json(State.Receipt x) {
		return json(st.goodnights.get(x.gid), x);
	}

	JSONObject json(State.Goodnight g, State.Receipt x) {
		State.User u = st.user(g.uid);
		return Req.obj("id", g.id, "uid", String.valueOf(g.uid), "audio", g.audio, "content", g.content, "img", g.img, "type", g.type,
				"tag", "", "longitude", u.longitude == 0 ? "" : String.valueOf(u.longitude),
				"latitude", u.latitude == 0 ? "" : String.valueOf(u.latitude), "praises", 0, "comments", 0,
				"responses", g.responses, "time", g.time, "is_collect", x == null ? 0 : x.collect, "goodnight_status", g.status,
				"status", x == null ? 1 : x.status, "nickname", u.nickname, "avatar", u.avatar, "is_liked", false);
	}

	private JSONObject post(Req r, int spread) {
		if (r.me.mute == 1) return Req.fail("你已被关进小黑屋，暂时不能发晚安");
		int type = r.num("type");
		if (type != 1 && type != 3) return Req.fail("晚安类型不正确");
		if (type == 1 && (st.user(r.num("to_uid")) == null || r.num("to_uid") == r.me.uid)) return Req.fail("收晚安的人不存在");
		Req.Part audio = r.files.get("audio"), image = r.files.get("image");
		if (audio == null && image == null) return Req.fail("晚安不能为空");
		State.Goodnight g = new State.Goodnight();
		g.id = st.next();
		g.uid = r.me.uid;
		g.type = type;
		g.toUid = type == 1 ? r.num("to_uid") : 0;
		g.content = r.str("content");
		if (audio != null) g.audio = s.files.save(Files.VOICE, "goodnight", audio);
		if (image != null) g.img = s.files.save(Files.IMAGE, "card", image);
		st.goodnights.put(g.id, g);
		if (spread == 1) send(g);
		return Req.ok(Req.obj("goodnight", json(g, null)));
	}

	private JSONObject spread(Req r) {
		State.Goodnight g = st.goodnights.get(r.num("goodnight_id"));
		if (g == null || g.deleted || g.uid != r.me.uid) return Req.fail("晚安不存在");
		if (g.spread == 1) return Req.fail("这条晚安已经发出");
		int type = r.num("type");
		if (type == 1 && (st.user(r.num("to_uid")) == null || r.num("to_uid") == r.me.uid)) return Req.fail("收晚安的人不存在");
		if (type == 1 || type == 3) {
			g.type = type;
			g.toUid = type == 1 ? r.num("to_uid") : 0;
		}
		send(g);
		return Req.ok(null);
	}

	private void send(State.Goodnight g) {
		g.spread = 1;
		if (g.type != 1 || st.blocked(g.toUid, g.uid) || st.receipt(g.toUid, g.id) != null) return;
		State.Receipt x = receive(g.toUid, g);
		s.chat.push(ChatServer.GOODNIGHT_SENDER, g.toUid, 3, json(g, x).toString());
	}

	private State.Receipt receive(int uid, State.Goodnight g) {
		State.Receipt x = new State.Receipt();
		x.id = st.next();
		x.uid = uid;
		x.gid = g.id;
		st.receipts.add(x);
		return x;
	}

	private JSONObject collected(Req r) {
		List<State.Receipt> list = State.filter(st.receipts, x -> x.uid == r.me.uid && x.collect == 1 && !st.goodnights.get(x.gid).deleted);
		list.sort((a, b) -> b.collectSeq - a.collectSeq);
		return Req.page(list, r.str("offset"), x -> x.collectSeq, this::json, size());
	}

	private JSONObject mine(Req r, String idParam, java.util.function.Consumer<State.Receipt> change) {
		State.Receipt x = st.receipt(r.me.uid, r.num(idParam));
		if (x == null || st.goodnights.get(x.gid).deleted) return Req.fail("晚安不存在");
		change.accept(x);
		return Req.ok(null);
	}

	private JSONObject delete(Req r) {
		if (r.str("type").equals("mine")) {
			State.Goodnight g = st.goodnights.get(r.num("goodnight_id"));
			if (g == null || g.deleted || g.uid != r.me.uid) return Req.fail("晚安不存在");
			g.deleted = true;
			return Req.ok(null);
		}
		return mine(r, "goodnight_id", x -> x.deleted = true);
	}

	private JSONObject thanks(Req r) {
		State.Receipt x = st.receipt(r.me.uid, r.num("id"));
		if (x == null || st.goodnights.get(x.gid).deleted) return Req.fail("晚安不存在");
		if (x.thanked) return Req.fail("已经感谢过这条晚安了");
		State.Goodnight g = st.goodnights.get(x.gid);
		x.thanked = true;
		g.responses++;
		s.chat.notice(g.uid, r.me, 1, "感谢了你的晚安", g.content, g.img, null, -1);
		return Req.ok(null);
	}

	private JSONObject all(Req r) {
		int action = r.num("action_type");
		if (action != 1 && action != 2) return Req.fail("操作不正确");
		for (State.Receipt x : st.receipts) {
			if (x.uid != r.me.uid) continue;
			if (action == 1) x.status = 2;
			else x.deleted = true;
		}
		return Req.ok(null);
	}

	private JSONObject pick(State.User me, Set<Integer> genders, String none) {
		List<State.Goodnight> pool = State.newestFirst(State.filter(st.goodnights.values(), g -> g.type == 3 && g.spread == 1
				&& !g.deleted && g.status == 1 && g.uid != me.uid && st.receipt(me.uid, g.id) == null
				&& !st.blocked(me.uid, g.uid) && !st.blocked(g.uid, me.uid)
				&& (genders == null || genders.contains(st.user(g.uid).gender))));
		if (pool.isEmpty()) return Req.empty(none);
		State.Goodnight g = pool.get(0);
		return Req.ok(Req.obj("goodnight", json(g, receive(me.uid, g))));
	}

	private JSONObject alarm(Req r) {
		Set<Integer> genders = new HashSet<>();
		for (State.Alarm a : st.alarms.values()) {
			if (a.uid != r.me.uid || a.status != 1) continue;
			if (a.gender == 3) genders = null;
			if (genders != null) genders.add(a.gender);
		}
		JSONObject answer = pick(r.me, genders == null || genders.isEmpty() ? null : genders, "今晚没有新的晚安");
		JSONObject data = answer.optJSONObject("data");
		return data == null ? answer : Req.ok(data.optJSONObject("goodnight"));
	}
}
