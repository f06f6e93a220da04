// Stand-in backend: good-night alarms and wake-up phone calls.
package stubserver;

import org.json.JSONObject;

class Alarms {
	private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
	private final State st;

	Alarms(StubServer s) {
		this.st = s.state;
		s.on("add_alarm", true, r -> save(r, new State.Alarm()));
		s.on("update_alarm", true, r -> {
			State.Alarm a = st.alarms.get(r.num("id"));
			return a == null || a.uid != r.me.uid ? Req.fail("闹钟不存在") : save(r, a);
		});
		s.on("switch_alarm", true, r -> {
			State.Alarm a = st.alarms.get(r.num("id"));
			if (a == null || a.uid != r.me.uid) return Req.fail("闹钟不存在");
			if (r.num("status") != 0 && r.num("status") != 1) return Req.fail("状态不正确");
			a.status = r.num("status");
			return Req.ok(json(a));
		});
		s.on("create_phonecall", true, this::createCall);
		s.on("phonecall_list", true, r -> Req.page(State.newestFirst(st.phonecalls), r.str("offset"), p -> p.id, this::call, st.limit("page_size")));
		s.on("my_phonecalls", true, r -> Req.page(State.newestFirst(State.filter(st.phonecalls, p -> p.uid == r.me.uid)), r.str("offset"),
				p -> p.id, this::call, st.limit("page_size")));
	}

	static JSONObject json(State.Alarm a) {
		return Req.obj("id", a.id, "gender", a.gender, "alarm_hour", a.hour, "alarm_minute", a.minute, "status", a.status,
				DAYS[0], a.days[0], DAYS[1], a.days[1], DAYS[2], a.days[2], DAYS[3], a.days[3], DAYS[4], a.days[4], DAYS[5], a.days[5],
				DAYS[6], a.days[6]);
	}

	private JSONObject save(Req r, State.Alarm a) {
		int hour = r.num("alarm_hour"), minute = r.num("alarm_minute"), gender = r.num("gender");
		if (hour < 0 || hour > 23 || minute < 0 || minute > 59) return Req.fail("时间不正确");
		if (gender < 1 || gender > 3) return Req.fail("请选择谁对你说晚安");
		int[] days = new int[7];
		for (String d : r.str("repetition").split(",")) {
			try {
				days[Integer.parseInt(d.trim()) - 1] = 1;
			} catch (RuntimeException e) {
				return Req.fail("请至少选择一个重复周期");
			}
		}
		if (a.id == 0) {
			a.id = st.next();
			a.uid = r.me.uid;
			st.alarms.put(a.id, a);
		}
		a.hour = hour;
		a.minute = minute;
		a.gender = gender;
		a.days = days;
		return Req.ok(json(a));
	}

	private JSONObject createCall(Req r) {
		int hour = r.num("alarm_hour"), minute = r.num("alarm_minute");
		if (hour < 0 || hour > 23 || minute < 0 || minute > 59) return Req.fail("时间不正确");
		if (r.str("mobile").isEmpty()) return Req.fail("请填写手机号");
		State.Phonecall p = new State.Phonecall();
		p.id = st.next();
		p.uid = r.me.uid;
		p.hour = hour;
		p.minute = minute;
		p.period = Math.max(0, r.num("period"));
		p.content = r.str("content");
		p.mobile = r.str("mobile");
		p.countryCode = r.str("country_code");
		st.phonecalls.add(p);
		return Req.ok(call(p));
	}

	private JSONObject call(State.Phonecall p) {
		State.User u = st.user(p.uid);
		return Req.obj("id", p.id, "uid", p.uid, "nickname", u.nickname, "avatar", u.avatar, "alarm_hour", p.hour,
				"alarm_minute", p.minute, "period", p.period, "content", p.content, "time", p.time);
	}
}
