// Stand-in backend: blacklists, user search, reports, feedback and chat picture/voice uploads.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class Social {
	private final StubServer s;
	private final State st;

	Social(StubServer s) {
		this.s = s;
		this.st = s.state;
		s.on("search_user", true, this::search);
		s.on("black_user", true, r -> black(r, r.me, st.user(r.num("black_uid")), "已将Ta加入黑名单"));
		s.on("del_from_blacklist", true, this::unblack);
		s.on("blacklist", true, this::blacklist);
		s.on("report", true, this::report);
		s.on("feedback", true, this::feedback);
		s.on("upload_chat_img", true, this::chatImage);
		s.on("upload_chat_audio", true, this::chatAudio);
	}

	private JSONObject blackUids(State.User me, String msg) {
		return Req.answer(1, msg, Req.obj("black_uids", new JSONArray(me.blacklist.keySet())));
	}

	private JSONObject black(Req r, State.User me, State.User who, String msg) {
		if (who == null || who == me) return Req.fail("用户不存在");
		if (!me.blacklist.containsKey(who.uid)) me.blacklist.put(who.uid, st.next());
		return blackUids(me, msg);
	}

	private JSONObject unblack(Req r) {
		if (r.me.blacklist.remove(r.num("black_uid")) == null) return Req.fail("Ta不在黑名单中");
		return blackUids(r.me, "已移出黑名单");
	}

	private JSONObject blacklist(Req r) {
		List<Integer> list = State.newestFirst(new ArrayList<>(r.me.blacklist.keySet()));
		return Req.page(list, r.str("offset"), uid -> r.me.blacklist.get(uid), uid -> State.simpleUser(st.user(uid)), st.limit("page_size"));
	}

	private JSONObject search(Req r) {
		String k = r.str("keyword").toLowerCase();
		if (k.isEmpty()) return Req.empty("请输入关键词");
		List<State.User> list = State.newestFirst(State.filter(st.users.values(),
				u -> u.nickname.toLowerCase().contains(k) || String.valueOf(u.uid).equals(k)));
		return Req.page(list, r.str("offset"), u -> u.uid, State::simpleUser, st.limit("page_size"));
	}

	private JSONObject report(Req r) {
		int type = r.num("type"), target = r.num("target_id");
		State.Goodnight g = st.goodnights.get(target);
		boolean exists = type == 1 ? st.user(target) != null : type == 2 ? st.shows.containsKey(target) : type == 3 && g != null;
		if (!exists) return Req.fail("举报的内容不存在");
		State.Report rep = new State.Report();
		rep.id = st.next();
		rep.uid = r.me.uid;
		rep.type = type;
		rep.targetId = target;
		rep.data = r.str("data");
		st.reports.add(rep);
		String msg = "举报成功，我们会尽快处理";
		if (type == 1) return black(r, r.me, st.user(target), msg);
		if (type == 3 && !g.reporters.contains(r.me.uid)) {
			g.reporters.add(r.me.uid);
			if (g.reporters.size() >= st.limit("goodnight_reports_to_remove")) g.status = 0;
		}
		return Req.answer(1, msg, null);
	}

	private JSONObject feedback(Req r) {
		if (r.str("content").isEmpty()) return Req.fail("反馈内容不能为空");
		State.Feedback f = new State.Feedback();
		f.id = st.next();
		f.uid = r.me.uid;
		f.content = r.str("content");
		st.feedbacks.add(f);
		return Req.ok(null);
	}

	private JSONObject chatImage(Req r) {
		if (!r.files.containsKey("image")) return Req.fail("图片上传失败");
		String[] names = s.files.saveWithThumb(Files.CHAT_IMAGE, "chat", r.files.get("image"), 200);
		return Req.ok(Req.obj("thumb", names[1], "original", names[0]));
	}

	private JSONObject chatAudio(Req r) {
		if (!r.files.containsKey("audio")) return Req.fail("语音上传失败");
		return Req.ok(Req.obj("audio", s.files.save(Files.CHAT_VOICE, "chat", r.files.get("audio"))));
	}
}
