// Stand-in backend: channels, kinds, follows, shows, loves, friend channels, discover banners and recommendations.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Channels {
	private final StubServer s;
	private final State st;

	Channels(StubServer s) {
		this.s = s;
		this.st = s.state;
		JSONObject ts = st.data.optJSONObject("task_square");
		State.Channel square = new State.Channel();
		square.id = ts.optInt("id");
		square.type = ts.optInt("type");
		square.title = ts.optString("title");
		square.intro = ts.optString("intro");
		square.icon = ts.optString("icon");
		st.channels.put(square.id, square);
		s.on("discover_viewpager", false, this::banners);
		s.on("discover_recommend", false, this::recommend);
		s.on("recommend_channel", false, this::recommendChannels);
		s.on("channel_kinds", false, r -> Req.page(kinds(), r.str("offset"), k -> k.optInt("id"), k -> k, 50));
		s.on("channel_list", false, r -> page(r, State.newestFirst(State.filter(open(), c -> r.num("type") == 1
				? c.type == r.num("type_id") : c.kinds.contains(r.num("type_id"))))));
		s.on("search_channel", false, this::search);
		s.on("my_channel", true, r -> followed(r, r.me.uid));
		s.on("my_own_channel", true, r -> page(r, State.newestFirst(State.filter(st.channels.values(), c -> c.owner == r.me.uid))));
		s.on("user_channel", false, r -> followed(r, r.num("user_id")));
		s.on("channel_info", false, r -> channelAnswer(r, null));
		s.on("channel_detail", true, r -> channelAnswer(r, stats(r.num("id"))));
		s.on("channel_users", false, this::users);
		s.on("channel_friends", false, this::friends);
		s.on("add_channel_friend", true, r -> friend(r, true));
		s.on("del_channel_friend", true, r -> friend(r, false));
		s.on("book_channel", true, this::book);
		s.on("book_task_square", true, this::bookSquare);
		s.on("check_channel_title", true, r -> r.str("title").isEmpty() ? Req.fail("频道名称不能为空")
				: titleTaken(r.str("title")) ? Req.empty("频道名称已被使用") : Req.ok(null));
		s.on("check_create_channel_privilege", true, r -> Req.ok(privilege(r.me)));
		s.on("create_channel", true, this::create);
		s.on("update_channel_info", true, this::update);
		s.on("channel_shows", false, this::shows);
		s.on("create_show", true, this::createShow);
		s.on("delete_show", true, this::deleteShow);
		s.on("love_show", true, this::love);
		s.on("my_responded_shows", true, this::loved);
		s.on("user_channel_shows", false, r -> Req.page(State.newestFirst(State.filter(st.shows.values(),
				sh -> sh.uid == r.num("user_id") && !sh.deleted)), r.str("offset"), sh -> sh.id, sh -> show(sh, r.me), size()));
	}

	private int size() {
		return st.limit("page_size");
	}

	private List<JSONObject> kinds() {
		List<JSONObject> out = new ArrayList<>();
		JSONArray arr = st.data.optJSONArray("kinds");
		for (int i = 0; i < arr.length(); i++) out.add(arr.optJSONObject(i));
		return out;
	}

	private List<State.Channel> open() {
		return State.filter(st.channels.values(), c -> c.verify == 1 && c.type != 10);
	}

	JSONObject channel(State.Channel c, State.User me) {
		State.Follow f = me == null ? null : st.follow(me.uid, c.id);
		int fresh = 0;
		if (f != null) for (State.Show sh : st.shows.values()) if (sh.channelId == c.id && !sh.deleted && sh.id > f.seenShow && sh.uid != me.uid) fresh++;
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", c.id);
		m.put("title", c.title);
		m.put("intro", c.intro);
		m.put("icon", c.icon);
		m.put("type", c.type);
		m.put("owner", c.owner);
		m.put("verify", c.verify);
		m.put("time", c.time);
		m.put("is_booked", f != null);
		m.put("new_count", fresh);
		if (st.user(c.owner) != null) m.put("owner_info", State.simpleUser(st.user(c.owner)));
		return new JSONObject(m);
	}

	JSONObject show(State.Show sh, State.User me) {
		State.User u = st.user(sh.uid);
		String media = sh.type == 2 ? Req.obj("img", sh.img).toString()
				: sh.type == 3 ? Req.obj("audio", sh.audio, "duration", sh.duration).toString() : "";
		return Req.obj("id", sh.id, "uid", sh.uid, "channel_id", sh.channelId, "type", sh.type, "content", sh.content, "time", sh.time,
				"media", media, "responds", sh.loves.size(), "nickname", u.nickname, "avatar", u.avatar,
				"is_responded", me != null && sh.loves.containsKey(me.uid), "channel", channel(st.channels.get(sh.channelId), me));
	}

	private JSONObject page(Req r, List<State.Channel> list) {
		return Req.page(list, r.str("offset"), c -> c.id, c -> channel(c, r.me), size());
	}

	private List<State.Channel> sorted(String sort) {
		List<State.Channel> list = State.newestFirst(open());
		Map<Integer, Integer> count = new LinkedHashMap<>();
		for (State.Channel c : list) count.put(c.id, 0);
		if (sort.equals("followers")) for (State.Follow f : st.follows) count.computeIfPresent(f.channelId, (k, v) -> v + 1);
		if (sort.equals("shows")) for (State.Show sh : st.shows.values()) if (!sh.deleted) count.computeIfPresent(sh.channelId, (k, v) -> v + 1);
		list.sort(Comparator.comparing((State.Channel c) -> -count.get(c.id)));
		return list;
	}

	private JSONObject banners(Req r) {
		JSONArray out = new JSONArray();
		JSONArray arr = st.data.optJSONArray("banners");
		for (int i = 0; i < arr.length(); i++) {
			JSONObject b = arr.optJSONObject(i);
			Object data = b.optString("url");
			if (b.optInt("type") == 1) {
				List<State.Channel> top = sorted(b.optString("channel_sort"));
				if (top.isEmpty()) continue;
				data = channel(top.get(0), r.me);
			}
			out.put(Req.obj("id", b.optInt("id"), "title", b.optString("title"), "img", b.optString("img"), "type", b.optInt("type"), "data", data));
		}
		return out.length() == 0 ? Req.empty("暂无内容") : Req.ok(out);
	}

	private JSONObject recommend(Req r) {
		JSONArray out = new JSONArray();
		JSONArray cates = st.data.optJSONArray("recommend_cates");
		for (int i = 0; i < cates.length(); i++) {
			JSONObject cate = cates.optJSONObject(i);
			JSONArray channels = new JSONArray();
			for (State.Channel c : sorted(cate.optString("sort"))) if (channels.length() < st.limit("discover_channels")) channels.put(channel(c, r.me));
			if (channels.length() > 0) out.put(Req.obj("id", cate.optInt("id"), "title", cate.optString("title"), "time", State.now(), "channels", channels));
		}
		return out.length() == 0 ? Req.empty("暂无推荐") : Req.ok(out);
	}

	private JSONObject recommendChannels(Req r) {
		JSONArray cates = st.data.optJSONArray("recommend_cates");
		for (int i = 0; i < cates.length(); i++)
			if (cates.optJSONObject(i).optInt("id") == r.num("cate_id")) return page(r, sorted(cates.optJSONObject(i).optString("sort")));
		return Req.fail("分类不存在");
	}

	private JSONObject search(Req r) {
		String k = r.str("keyword").toLowerCase();
		if (k.isEmpty()) return Req.empty("请输入关键词");
		return page(r, State.newestFirst(State.filter(open(), c -> c.title.toLowerCase().contains(k) || c.intro.toLowerCase().contains(k))));
	}

	private JSONObject followed(Req r, int uid) {
		List<State.Follow> list = State.newestFirst(followed(st, uid, r.me));
		return Req.page(list, r.str("offset"), f -> f.id, f -> channel(st.channels.get(f.channelId), r.me), size());
	}

	/** The channels uid follows as viewer sees them: the task square (type 10) only to uid itself. */
	static List<State.Follow> followed(State st, int uid, State.User viewer) {
		return State.filter(st.follows, f -> f.uid == uid
				&& (uid == (viewer == null ? 0 : viewer.uid) || st.channels.get(f.channelId).type != 10));
	}

	private JSONObject channelAnswer(Req r, JSONObject stats) {
		State.Channel c = st.channels.get(r.num("id"));
		if (c == null) return Req.fail("频道不存在");
		return Req.ok(stats == null ? channel(c, r.me) : Req.obj("channel", channel(c, r.me), "statistic", stats));
	}

	private JSONObject stats(int channelId) {
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		int total = 0, todays = 0;
		for (State.Follow f : st.follows) {
			if (f.channelId != channelId) continue;
			total++;
			if (f.time >= today) todays++;
		}
		return Req.obj("books_today", todays, "books_total", total);
	}

	private JSONObject users(Req r) {
		long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		List<State.Follow> list = State.newestFirst(State.filter(st.follows, f -> f.channelId == r.num("channel_id")
				&& (r.num("type") != 1 || f.time >= today)));
		return Req.page(list, r.str("offset"), f -> f.id, f -> State.simpleUser(st.user(f.uid)), size());
	}

	private JSONObject friends(Req r) {
		State.Channel c = st.channels.get(r.num("channel_id"));
		if (c == null) return Req.fail("频道不存在");
		List<State.Channel> list = new ArrayList<>();
		for (int id : c.friends) list.add(0, st.channels.get(id));
		return page(r, list);
	}

	private JSONObject friend(Req r, boolean add) {
		State.Channel c = st.channels.get(r.num("channel_id")), f = st.channels.get(r.num("friend_id"));
		if (c == null || f == null) return Req.fail("频道不存在");
		if (c.owner != r.me.uid) return Req.fail("只有频道主可以管理友情频道");
		if (!add) return c.friends.remove((Integer) f.id) ? Req.ok(null) : Req.empty("不是友情频道");
		if (f == c || c.friends.contains(f.id)) return Req.empty("已经是友情频道");
		if (c.friends.size() >= st.limit("channel_friends_max")) return Req.fail("友情频道已达上限");
		c.friends.add(f.id);
		return Req.ok(Req.obj("new_friend", channel(f, r.me)));
	}

	private void follow(int uid, int channelId) {
		State.Follow f = new State.Follow();
		f.id = st.next();
		f.uid = uid;
		f.channelId = channelId;
		for (State.Show sh : st.shows.values()) if (sh.channelId == channelId) f.seenShow = Math.max(f.seenShow, sh.id);
		st.follows.add(f);
	}

	private JSONObject book(Req r) {
		State.Channel c = st.channels.get(r.num("channel_id"));
		if (c == null) return Req.fail("频道不存在");
		State.Follow f = st.follow(r.me.uid, c.id);
		if (f != null) st.follows.remove(f);
		else follow(r.me.uid, c.id);
		return Req.ok(null);
	}

	private JSONObject bookSquare(Req r) {
		int id = st.data.optJSONObject("task_square").optInt("id");
		State.Follow f = st.follow(r.me.uid, id);
		if (r.str("type").equals("book") && f == null) follow(r.me.uid, id);
		else if (r.str("type").equals("delete") && f != null) st.follows.remove(f);
		else if (!r.str("type").equals("book") && !r.str("type").equals("delete")) return Req.fail("操作不正确");
		return Req.ok(null);
	}

	private boolean titleTaken(String title) {
		for (State.Channel c : st.channels.values()) if (c.title.equalsIgnoreCase(title)) return true;
		return false;
	}

	private JSONObject privilege(State.User me) {
		int owned = 0;
		long last = 0;
		for (State.Channel c : st.channels.values()) {
			if (c.owner != me.uid) continue;
			owned++;
			last = Math.max(last, c.time);
		}
		return Req.obj("dateline_state", owned < st.limit("channels_per_user") ? 1 : 0,
				"interval_state", State.now() - last >= st.limit("channel_interval_seconds") ? 1 : 0);
	}

	private JSONObject create(Req r) {
		int type = r.num("type");
		String title = r.str("title");
		if (type < 1 || type > 3) return Req.fail("频道类型不正确");
		if (title.isEmpty() || title.length() > 30) return Req.fail("频道名称不能为空且不超过30字");
		if (r.str("intro").isEmpty()) return Req.fail("频道介绍不能为空");
		JSONObject p = privilege(r.me);
		if (p.optInt("dateline_state") != 1 || p.optInt("interval_state") != 1) return Req.fail("暂时无法创建频道");
		if (titleTaken(title)) return Req.fail("频道名称已被使用");
		State.Channel c = new State.Channel();
		for (String k : r.str("kinds").split(",")) for (JSONObject kind : kinds()) if (kind.optString("title").equals(k.trim())) c.kinds.add(kind.optInt("id"));
		if (c.kinds.isEmpty() || c.kinds.size() > 2) return Req.fail("请选择1到2个分类");
		c.id = st.next();
		c.owner = r.me.uid;
		c.type = type;
		c.title = title;
		c.intro = r.str("intro");
		c.icon = st.data.optJSONObject("channel_icons").optString(String.valueOf(type));
		st.channels.put(c.id, c);
		follow(r.me.uid, c.id);
		return Req.ok(channel(c, r.me));
	}

	private JSONObject update(Req r) {
		State.Channel c = st.channels.get(r.num("id"));
		if (c == null || c.owner != r.me.uid) return Req.fail("只有频道主可以修改频道");
		if (!r.str("field").equals("intro") || r.str("value").isEmpty()) return Req.fail("不能修改这一项");
		c.intro = r.str("value");
		return Req.ok(null);
	}

	private JSONObject shows(Req r) {
		State.Channel c = st.channels.get(r.num("channel_id"));
		if (c == null) return Req.fail("频道不存在");
		List<State.Show> list = State.newestFirst(State.filter(st.shows.values(), sh -> sh.channelId == c.id && !sh.deleted
				&& (r.num("show_id") <= 0 || sh.id == r.num("show_id"))));
		State.Follow f = r.me == null ? null : st.follow(r.me.uid, c.id);
		if (f != null && !list.isEmpty() && r.num("show_id") <= 0) f.seenShow = Math.max(f.seenShow, list.get(0).id);
		return Req.page(list, r.num("show_id") > 0 ? "" : r.str("offset"), sh -> sh.id, sh -> show(sh, r.me), size());
	}

	private JSONObject createShow(Req r) {
		if (r.me.mute == 1) return Req.fail("你已被关进小黑屋，暂时不能发布");
		State.Channel c = st.channels.get(r.num("channel_id"));
		if (c == null || c.type < 1 || c.type > 3) return Req.fail("频道不存在");
		State.Show sh = new State.Show();
		sh.content = r.str("content");
		if (c.type == 1 && sh.content.isEmpty()) return Req.fail("内容不能为空");
		if (c.type == 2 && !r.files.containsKey("image")) return Req.fail("请选择图片");
		if (c.type == 3 && (!r.files.containsKey("audio") || r.num("duration") <= 0)) return Req.fail("请录制声音");
		if (c.type == 2) sh.img = s.files.save(Files.IMAGE, "show", r.files.get("image"));
		if (c.type == 3) sh.audio = s.files.save(Files.VOICE, "show", r.files.get("audio"));
		sh.duration = Math.max(0, r.num("duration"));
		sh.id = st.next();
		sh.channelId = c.id;
		sh.uid = r.me.uid;
		sh.type = c.type;
		st.shows.put(sh.id, sh);
		return Req.ok(show(sh, r.me));
	}

	private JSONObject deleteShow(Req r) {
		State.Show sh = st.shows.get(r.num("show_id"));
		if (sh == null || sh.deleted) return Req.fail("内容不存在");
		if (sh.uid != r.me.uid) return Req.fail("只能删除自己发布的内容");
		String today = LocalDate.now().toString();
		if (!today.equals(r.me.deleteDay)) {
			r.me.deleteDay = today;
			r.me.deletesToday = 0;
		}
		if (r.me.deletesToday >= st.limit("delete_show_daily")) return Req.empty("每天可以使用的删除魔法次数有限，明天再来吧");
		r.me.deletesToday++;
		sh.deleted = true;
		return Req.ok(null);
	}

	private JSONObject love(Req r) {
		State.Show sh = st.shows.get(r.num("show_id"));
		if (sh == null || sh.deleted) return Req.fail("内容不存在");
		if (sh.loves.remove(r.me.uid) != null) return Req.ok(null);
		sh.loves.put(r.me.uid, st.next());
		s.chat.notice(sh.uid, r.me, 2, "喜欢了你发布的内容", sh.content, sh.img, channel(st.channels.get(sh.channelId), null), sh.id);
		return Req.ok(null);
	}

	private JSONObject loved(Req r) {
		List<State.Show> list = State.filter(st.shows.values(), sh -> !sh.deleted && sh.loves.containsKey(r.me.uid));
		list.sort((a, b) -> b.loves.get(r.me.uid) - a.loves.get(r.me.uid));
		return Req.page(list, r.str("offset"), sh -> sh.loves.get(r.me.uid), sh -> show(sh, r.me), size());
	}
}
