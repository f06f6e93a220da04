package com.quaveto.goodmonight.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubserver.State;

public class TaskJobsTest extends AppTest {
	private static final long TODAY = todayStart(), YESTERDAY = TODAY - 43200;

	private static long todayStart() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis() / 1000;
	}

	private static String day(long secs) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(secs * 1000));
	}

	/** A record the server holds for the user: an earning, or a withdrawal with its review status. */
	private State.Record record(State.User u, int type, double amount, long time, int status) {
		synchronized (server.state()) {
			State.Record x = new State.Record();
			x.id = server.state().next();
			x.uid = u.uid;
			x.type = type;
			x.amount = amount;
			x.time = time;
			x.status = status;
			server.state().records.add(x);
			return x;
		}
	}

	private List<State.Record> records(int type) {
		synchronized (server.state()) {
			List<State.Record> out = new ArrayList<State.Record>();
			for (State.Record x : server.state().records) if (x.type == type) out.add(x);
			return out;
		}
	}

	private float balance() {
		return app.getSharedPreferences("user_info_data", Context.MODE_PRIVATE).getFloat("balance", -1);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Every text a view shows, joined by " ". */
	private static String texts(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty()) b.append(b.length() > 0 ? " " : "").append(t);
			}
		}
		return b.toString();
	}

	private static String dialogText() {
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Presses the one button of the latest MessageDialog. */
	private static void confirmDialog() {
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class);
	}

	private static boolean click(View v, Class<?> type) {
		if (type.isInstance(v)) return v.performClick();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), type)) return true;
		return false;
	}

	/** The rows a list shows, each as its texts. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)));
		return out;
	}

	private <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void simReady(boolean ready) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimState(ready ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
	}

	private TaskSquareActivity square() {
		return Robolectric.buildActivity(TaskSquareActivity.class, new Intent(app, TaskSquareActivity.class)).setup().get();
	}

	@Test
	public void task1_openTaskSquareFromPush() throws Exception {
		signIn("yue@night.cn", "小月");
		UserInfoStore.saveIncome(app, 12.5f, 0.4f, 20f);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("target_page", 30)).setup().get();
		TaskSquareActivity square = next(main, TaskSquareActivity.class);
		assertEquals("任务区", text(square, R.id.tvTopTitle));
		assertEquals("小月", text(square, R.id.tv_user_id));
		assertEquals("12.5", text(square, R.id.tv_balance));
	}

	@Test
	public void task2_followTaskSquareOnFirstOpen() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
		ListView speed = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		square();
		waitFor("the square followed", () -> AppPrefs.getInstance(app).getTaskSquareBookState() == 1);
		synchronized (server.state()) {
			assertNotNull(server.state().follow(u.uid, 1));
		}
		waitFor("the square in the 晚安 tab", () -> speed.getAdapter() != null && rows(speed).toString().contains("任务广场"));
	}

	@Test
	public void task2_followIsSentOnlyUntilAccepted() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		AppPrefs.getInstance(app).setTaskSquareBookState(1);
		square();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		synchronized (server.state()) {
			assertEquals(null, server.state().follow(u.uid, 1));
		}
	}

	@Test
	public void task3_basicTaskInstallEarns() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		simReady(true);
		ActivityController<TaskSquareActivity> squareScreen = Robolectric.buildActivity(TaskSquareActivity.class, new Intent(app, TaskSquareActivity.class)).setup();
		TaskSquareActivity square = squareScreen.get();
		square.findViewById(R.id.layout_task_kuguo_diy).performClick();
		TaskLjkScreenActivity tasks = next(square, TaskLjkScreenActivity.class);
		assertEquals("基础任务", text(tasks, R.id.tvTopTitle));
		assertTrue(dialogText().contains("下载并安装应用即完成一次任务"));
		confirmDialog();
		assertEquals(1, AppPrefs.getInstance(app).getTaskLjkScreenShowRuleState());
		AdManager.handOffer("com.sponsor.game");
		tasks.findViewById(R.id.btn_start_task).performClick();
		waitFor("the reward saved", () -> balance() > 0.19f);
		assertEquals(0.2f, records(2).get(0).amount, 0.001);
		assertEquals("com.sponsor.game", records(2).get(0).pkg);
		squareScreen.pause().resume();
		assertEquals("0.2", text(square, R.id.tv_balance));
	}

	@Test
	public void task3_noSimCardClosesTheTasks() throws Exception {
		signIn("yue@night.cn", "小月");
		simReady(false);
		TaskLjkScreenActivity tasks = Robolectric.buildActivity(TaskLjkScreenActivity.class).setup().get();
		Dialog sim = ShadowDialog.getShownDialogs().get(0);
		assertTrue(texts(sim.getWindow().getDecorView()).contains("检测到您的sim卡没有安装好或不可用"));
		assertFalse(shadowOf(sim).isCancelable());
		click(sim.getWindow().getDecorView(), Button.class);
		assertTrue(tasks.isFinishing());
	}

	@Test
	public void task4_zoneNotices() throws Exception {
		signIn("yue@night.cn", "小月");
		TaskSquareActivity square = square();
		for (int id : new int[] {R.id.layout_task_kuguo_screen, R.id.layout_task_dyd_screen}) {
			square.findViewById(id).performClick();
			assertTrue(dialogText().contains("你所在地区用户太少暂时不能做此区的任务"));
			confirmDialog();
			assertEquals(null, shadowOf(square).getNextStartedActivity());
		}
	}

	@Test
	public void task5_zoneOneInstallEarns() throws Exception {
		signIn("yue@night.cn", "小月");
		simReady(true);
		TaskKuguoScreenActivity zone = Robolectric.buildActivity(TaskKuguoScreenActivity.class).setup().get();
		assertEquals("任务一区", text(zone, R.id.tvTopTitle));
		confirmDialog();
		assertEquals(1, AppPrefs.getInstance(app).getTaskKuguoScreenShowRuleState());
		zone.findViewById(R.id.btn_start_task).performClick();
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.sponsor.zone1", null)));
		waitFor("the reward saved", () -> balance() > 0.19f);
		assertEquals("com.sponsor.zone1", records(2).get(0).pkg);
	}

	@Test
	public void task6_basicTaskListCompletedOffer() throws Exception {
		signIn("yue@night.cn", "小月");
		simReady(true);
		TaskKuguoDiyActivity list = Robolectric.buildActivity(TaskKuguoDiyActivity.class).setup().get();
		assertEquals("基础任务", text(list, R.id.tvTopTitle));
		assertTrue(dialogText().contains("下载并完成安装，就可以获得0.2元的收益"));
		confirmDialog();
		assertEquals(1, AppPrefs.getInstance(app).getTaskKuguoDiyShowRuleState());
		list.pendingPackage = "com.sponsor.diy";
		list.rewardAmount = 0.2f;
		TaskKuguoDiyActivity.handler.sendEmptyMessage(1);
		waitFor("the income saved", () -> balance() > 0.19f);
		assertEquals("com.sponsor.diy", records(1).get(0).pkg);
	}

	@Test
	public void task7_zoneTwoHintAndGuide() throws Exception {
		signIn("yue@night.cn", "小月");
		TaskDydScreenActivity zone = Robolectric.buildActivity(TaskDydScreenActivity.class).setup().get();
		assertEquals("任务二区", text(zone, R.id.tvTopTitle));
		assertTrue(dialogText().contains("每次点击下载并安装，都会有收益哦"));
		confirmDialog();
		zone.findViewById(R.id.btn_start_task).performClick();
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide.isShowing());
		guide.findViewById(R.id.img_gotit).performClick();
		assertFalse(guide.isShowing());
	}

	@Test
	public void task8_incomeAndExpenseRecordsByDayWithPaging() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		record(u, 10000, 3, YESTERDAY + 50, 1);
		record(u, 10, 1, YESTERDAY + 100, 0);
		record(u, 2, 0.4, TODAY + 40, 0);
		record(u, 2, 0.4, TODAY + 50, 0);
		for (int i = 0; i < 18; i++) record(u, 1, 0.2, TODAY + 100 + i, 0);
		TaskSquareActivity square = square();
		square.findViewById(R.id.tv_balance).performClick();
		BalanceRecordActivity records = next(square, BalanceRecordActivity.class);
		assertEquals("收支记录", text(records, R.id.tvTopTitle));
		waitFor("first page", () -> records.listView.getAdapter() != null);
		assertEquals("[" + day(TODAY) + ", 基础任务 +3.6, 任务一区 +0.8]", rows(records.listView).toString());
		records.pullRefreshList.pull(false);
		waitFor("second page", () -> records.listView.getAdapter().getCount() > 3);
		assertEquals("[" + day(TODAY) + ", 基础任务 +3.6, 任务一区 +0.8, " + day(YESTERDAY) + ", 任务二区 +1.0, 支付宝转账 -3.0]", rows(records.listView).toString());
	}

	@Test
	public void task8_noRecordsShowsTheEmptyLayout() throws Exception {
		signIn("yue@night.cn", "小月");
		BalanceRecordActivity records = Robolectric.buildActivity(BalanceRecordActivity.class,
				new Intent(app, BalanceRecordActivity.class).putExtra("type", 1001)).setup().get();
		waitFor("empty layout", () -> records.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, records.pullRefreshList.getVisibility());
	}

	@Test
	public void task8_unreachableServerShowsNetworkError() throws Exception {
		signIn("yue@night.cn", "小月");
		server.stop();
		Robolectric.buildActivity(BalanceRecordActivity.class, new Intent(app, BalanceRecordActivity.class).putExtra("type", 1001)).setup();
		waitForToast("网络错误");
	}

	@Test
	public void task9_todayAndAllEarnings() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		record(u, 0, 1, YESTERDAY + 100, 0);
		record(u, 10001, 30, TODAY + 90, 0);
		record(u, 1, 0.2, TODAY + 100, 0);
		BalanceRecordActivity today = Robolectric.buildActivity(BalanceRecordActivity.class,
				new Intent(app, BalanceRecordActivity.class).putExtra("type", 1002)).setup().get();
		assertEquals("今日收益记录", text(today, R.id.tvTopTitle));
		waitFor("today's earnings", () -> today.listView.getAdapter() != null);
		assertEquals("[" + day(TODAY) + ", 基础任务 +0.2]", rows(today.listView).toString());
		BalanceRecordActivity all = Robolectric.buildActivity(BalanceRecordActivity.class,
				new Intent(app, BalanceRecordActivity.class).putExtra("type", 1003)).setup().get();
		assertEquals("收益记录", text(all, R.id.tvTopTitle));
		waitFor("all earnings", () -> all.listView.getAdapter() != null);
		assertEquals("[" + day(TODAY) + ", 基础任务 +0.2, " + day(YESTERDAY) + ", 新手体验 +1.0]", rows(all.listView).toString());
	}

	@Test
	public void task10_withdrawalRecordsWithStatusAndPaging() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		record(u, 10000, 50, YESTERDAY, 2);
		record(u, 10000, 10, YESTERDAY + 30, 0);
		for (int i = 0; i < 10; i++) record(u, 10001, 30, TODAY + i * 60, 1);
		DrawcashActivity drawcash = Robolectric.buildActivity(DrawcashActivity.class).setup().get();
		drawcash.findViewById(R.id.btnTopRightBtn).performClick();
		BalanceRecordActivity records = next(drawcash, BalanceRecordActivity.class);
		assertEquals("提现记录", text(records, R.id.tvTopTitle));
		waitFor("first page", () -> records.listView.getAdapter() != null);
		assertEquals(10, records.listView.getAdapter().getCount());
		assertEquals("话费充值 -30.0 " + day(TODAY) + " 已经打款", rows(records.listView).get(0));
		records.pullRefreshList.pull(false);
		waitFor("second page", () -> records.listView.getAdapter().getCount() == 12);
		assertEquals("支付宝转账 -10.0 " + day(YESTERDAY) + " 审核中", rows(records.listView).get(10));
		assertEquals("支付宝转账 -50.0 " + day(YESTERDAY) + " 审核不通过", rows(records.listView).get(11));
	}

	/** Opens the withdraw screen from the records' "提现" and asks for an amount; returns the account dialog. */
	private Dialog chooseAmount(DrawcashActivity drawcash, int id, String account) {
		drawcash.findViewById(id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.edt_account)).setText(account);
		dialog.findViewById(R.id.btn_confirm).performClick();
		return dialog;
	}

	private DrawcashActivity drawcash() {
		BalanceRecordActivity records = Robolectric.buildActivity(BalanceRecordActivity.class,
				new Intent(app, BalanceRecordActivity.class).putExtra("type", 1001)).setup().get();
		records.findViewById(R.id.btnTopRightBtn).performClick();
		return next(records, DrawcashActivity.class);
	}

	@Test
	public void task11_withdrawToAlipay() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		record(u, 1, 40, TODAY, 0);
		UserInfoStore.saveIncome(app, 40f, 40f, 40f);
		DrawcashActivity drawcash = drawcash();
		assertEquals("40.00", text(drawcash, R.id.tv_balance));
		Dialog account = chooseAmount(drawcash, R.id.layout_zhifubao_02, " me@pay.cn ");
		assertFalse(account.isShowing());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定账号为：\nme@pay.cn", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor("the answer", () -> dialogText().contains("√申请已经成功提交"));
		assertEquals("10.00", text(drawcash, R.id.tv_balance));
		assertEquals(10f, balance(), 0.001);
		State.Record x = records(10000).get(0);
		assertEquals("me@pay.cn", x.account);
		assertEquals(30, x.amount, 0.001);
	}

	@Test
	public void task11_balanceChecks() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		UserInfoStore.saveIncome(app, 5f, 0f, 5f);
		DrawcashActivity drawcash = drawcash();
		chooseAmount(drawcash, R.id.layout_zhifubao_01, "13800138000");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogText().contains("×余额不足 您当前的余额不足10元，不能进行此金额提现。"));
		// The local balance allows 100, the server's does not.
		UserInfoStore.saveIncome(app, 100f, 0f, 100f);
		drawcash = drawcash();
		chooseAmount(drawcash, R.id.layout_zhifubao_04, "13800138000");
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor("the server's answer", () -> dialogText().contains("您当前的余额不足100元"));
		assertEquals(100f, balance(), 0.001);
		assertTrue(records(10000).isEmpty());
	}

	@Test
	public void task11_invalidAlipayAccount() throws Exception {
		signIn("yue@night.cn", "小月");
		Dialog account = chooseAmount(drawcash(), R.id.layout_zhifubao_03, "not-an-account");
		assertEquals("请输入正确的支付宝账号", ShadowToast.getTextOfLatestToast());
		assertTrue(account.isShowing());
	}

	@Test
	public void task12_topUpPhone() throws Exception {
		State.User u = signIn("yue@night.cn", "小月");
		record(u, 1, 50, TODAY, 0);
		UserInfoStore.saveIncome(app, 50f, 50f, 50f);
		DrawcashActivity drawcash = drawcash();
		Dialog phone = chooseAmount(drawcash, R.id.layout_huafei_02, "me@pay.cn");
		assertEquals("请输入要充值的手机号", ((TextView) phone.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		((TextView) phone.findViewById(R.id.edt_account)).setText("13800138000");
		phone.findViewById(R.id.btn_confirm).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor("the answer", () -> dialogText().contains("√申请已经成功提交"));
		assertEquals("0.00", text(drawcash, R.id.tv_balance));
		assertEquals("13800138000", records(10001).get(0).account);
	}
}
