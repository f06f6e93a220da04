// Stand-in backend: sponsor tasks, balance and earning records, and cash withdrawals.
package stubserver;

import com.quaveto.goodmonight.util.DesUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.function.Predicate;

class Money {
	static final String DES_KEY = "YOUR_DES_KEY";
	static final int DRAW_ALIPAY = 10000, DRAW_PHONE = 10001;
	private final State st;

	Money(StubServer s) {
		this.st = s.state;
		s.on("task_done", true, this::taskDone);
		s.on("log_ad_done", true, r -> {
			st.adLogs.add(new String[] {String.valueOf(r.me.uid), r.str("ad_name"), r.str("ad_pkgname"), String.valueOf(State.now())});
			return Req.ok(null);
		});
		s.on("drawcash_apply", true, this::drawcash);
		s.on("balance_record", true, r -> records(r, x -> true));
		s.on("today_earn_record", true, r -> records(r, x -> x.type < DRAW_ALIPAY && x.time >= today()));
		s.on("earn_record", true, r -> records(r, x -> x.type < DRAW_ALIPAY));
		s.on("drawcash_record", true, this::drawRecords);
	}

	static long today() {
		return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
	}

	static double[] income(State st, int uid) {
		double[] out = new double[3];
		for (State.Record x : st.records) {
			if (x.uid != uid) continue;
			if (x.type >= DRAW_ALIPAY) {
				if (x.status != 2) out[0] -= x.amount;
				continue;
			}
			out[0] += x.amount;
			out[2] += x.amount;
			if (x.time >= today()) out[1] += x.amount;
		}
		return out;
	}

	private static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}

	private JSONObject decrypt(Req r, String param, String endpoint) throws Exception {
		try {
			JSONObject o = new JSONObject(DesUtils.decrypt(r.str(param), DES_KEY));
			return o.optString("code").equalsIgnoreCase(md5(endpoint)) ? o : null;
		} catch (Exception e) {
			return null;
		}
	}

	private JSONObject taskDone(Req r) throws Exception {
		JSONObject task = decrypt(r, "task", "task_done");
		if (task == null) return Req.fail("校验失败");
		String pkg = task.optString("ad_package_name");
		double amount = task.optDouble("amount", 0);
		if (amount <= 0 || pkg.isEmpty()) return Req.fail("任务信息不正确");
		for (State.Record x : st.records) if (x.uid == r.me.uid && x.pkg.equals(pkg)) return Req.fail("重复安装不累计");
		State.Record x = new State.Record();
		x.id = st.next();
		x.uid = r.me.uid;
		x.type = task.optInt("ad_type");
		x.amount = amount;
		x.pkg = pkg;
		st.records.add(x);
		double[] in = income(st, r.me.uid);
		return Req.ok(Req.obj("balance", in[0], "today_income", in[1], "accumulated", in[2]));
	}

	private JSONObject drawcash(Req r) throws Exception {
		JSONObject d = decrypt(r, "drawcash", "drawcash_apply");
		if (d == null) return Req.fail("校验失败");
		int type = d.optInt("drawcash_type");
		double amount = d.optDouble("amount", 0);
		if (type != DRAW_ALIPAY && type != DRAW_PHONE || amount <= 0) return Req.fail("提现信息不正确");
		if (d.optString("account").trim().isEmpty()) return Req.fail("请填写账号");
		if (income(st, r.me.uid)[0] < amount) return Req.empty("余额不足");
		State.Record x = new State.Record();
		x.id = st.next();
		x.uid = r.me.uid;
		x.type = type;
		x.amount = amount;
		x.account = d.optString("account").trim();
		st.records.add(x);
		return Req.answer(1, "提现申请已提交，我们会尽快处理", Req.obj("balance", income(st, r.me.uid)[0]));
	}

	private JSONObject records(Req r, Predicate<State.Record> p) {
		long before = r.num("time", 0);
		List<State.Record> list = State.newestFirst(State.filter(st.records, x -> x.uid == r.me.uid && p.test(x)
				&& (before <= 0 || x.time < before)));
		if (list.isEmpty()) return Req.empty("暂无记录");
		int end = Math.min(list.size(), st.limit("page_size") * 2);
		while (end < list.size() && list.get(end).time == list.get(end - 1).time) end++;
		JSONArray out = new JSONArray();
		for (State.Record x : list.subList(0, end)) out.put(Req.obj("time", x.time, "record_type", x.type, "amount", x.amount));
		return Req.ok(Req.obj("time", list.get(end - 1).time, "record", out));
	}

	private JSONObject drawRecords(Req r) {
		List<State.Record> list = State.newestFirst(State.filter(st.records, x -> x.uid == r.me.uid && x.type >= DRAW_ALIPAY));
		int size = st.limit("page_size"), from = Math.max(0, r.num("page")) * size;
		if (from >= list.size()) return Req.empty("暂无提现记录");
		JSONArray out = new JSONArray();
		for (State.Record x : list.subList(from, Math.min(list.size(), from + size)))
			out.put(Req.obj("record_type", x.type, "amount", x.amount, "time", x.time, "status", x.status));
		return Req.ok(Req.obj("record", out));
	}
}
