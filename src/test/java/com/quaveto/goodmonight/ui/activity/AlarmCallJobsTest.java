package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.smssdk.SMSSDK;
import stubserver.Accounts;
import stubserver.State;

/** Warm calls: browse, mine, publish with SMS verification. */
public class AlarmCallJobsTest extends AppTest {
	private ActivityController<PhonecallCreateActivity> create;

	@After
	public void closeForm() {
		SMSSDK.handCode(null);
		SMSSDK.sent.clear();
		if (create != null) create.destroy();
	}

	private void calls(int uid, int n) {
		synchronized (server.state()) {
			for (int i = 1; i <= n; i++) {
				State.Phonecall p = new State.Phonecall();
				p.id = server.state().next();
				p.uid = uid;
				p.hour = 6;
				p.minute = i;
				p.content = "call " + uid + " " + i;
				server.state().phonecalls.add(p);
			}
		}
	}

	private static String row(ListView list, int i) {
		View r = list.getAdapter().getView(i, null, list);
		return ((TextView) r.findViewById(android.R.id.text1)).getText() + " " + ((TextView) r.findViewById(android.R.id.text2)).getText();
	}

	private PhonecallActivity openCalls() {
		return Robolectric.buildActivity(PhonecallActivity.class).setup().get();
	}

	@Test
	public void alarm9_browseWarmCallsAndLoadMore() throws Exception {
		State.User other;
		synchronized (server.state()) {
			other = server.state().addUser("b@x.com", "pw1234", "Bob", 2);
		}
		signIn("a@x.com", "Ann");
		calls(other.uid, 12);
		PhonecallActivity screen = openCalls();
		waitFor("first page", () -> screen.adapter.getCount() == 10);
		assertEquals("06:12 call " + other.uid + " 12", row(screen.listView, 1));
		screen.pullRefreshList.pull(false);
		waitFor("more", () -> screen.adapter.getCount() == 12);
		assertEquals("06:01 call " + other.uid + " 1", row(screen.listView, 12));
		assertEquals(View.GONE, screen.headerLayout.getVisibility());
	}

	@Test
	public void alarm9_emptyListShowsTheServerTip() throws Exception {
		signIn("a@x.com", "Ann");
		PhonecallActivity screen = openCalls();
		waitFor("tip", () -> screen.headerLayout.getVisibility() == View.VISIBLE);
		assertEquals("没有更多了", screen.tipsView.getText().toString());
	}

	@Test
	public void alarm10_seeMyWarmCalls() throws Exception {
		State.User other;
		synchronized (server.state()) {
			other = server.state().addUser("b@x.com", "pw1234", "Bob", 2);
		}
		State.User me = signIn("a@x.com", "Ann");
		calls(me.uid, 11);
		calls(other.uid, 2);
		PhonecallActivity calls = openCalls();
		calls.findViewById(R.id.btnTopRightBtn).performClick();
		PhonecallMineActivity mine = Robolectric.buildActivity(PhonecallMineActivity.class,
				shadowOf(calls).getNextStartedActivity()).setup().get();
		assertEquals("我创建的温暖来电", ((TextView) mine.findViewById(R.id.tvTopTitle)).getText().toString());
		waitFor("first page", () -> mine.adapter != null && mine.adapter.getCount() == 10);
		assertEquals("06:11 call " + me.uid + " 11", row(mine.listView, 0));
		mine.pullRefreshList.pull(false);
		waitFor("more", () -> mine.adapter.getCount() == 11);
		assertEquals("06:01 call " + me.uid + " 1", row(mine.listView, 10));
	}

	private PhonecallCreateActivity openForm() {
		PhonecallActivity calls = openCalls();
		calls.findViewById(R.id.tv_add_btn).performClick();
		create = Robolectric.buildActivity(PhonecallCreateActivity.class, shadowOf(calls).getNextStartedActivity()).setup();
		return create.get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void pickTime(PhonecallCreateActivity form, int hour, int minute) {
		form.findViewById(R.id.edt_when).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static void pickCountry(PhonecallCreateActivity form, int position) {
		form.findViewById(R.id.edt_country_code).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		((ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(position).performClick();
	}

	private void publish(PhonecallCreateActivity form) {
		form.findViewById(R.id.btnTopRightBtn).performClick();
	}

	@Test
	public void alarm11_publishWarmCallWithSmsCode() throws Exception {
		State.User me = signIn("a@x.com", "Ann");
		PhonecallCreateActivity form = openForm();
		type(form, R.id.edt_content, "早上好，该起床啦，今天也加油");
		pickTime(form, 7, 30);
		pickCountry(form, 0);
		type(form, R.id.edt_mobile, "13800138000");
		SMSSDK.handCode("4321");
		form.findViewById(R.id.tv_send_sms_code).performClick();
		waitFor("code sent", () -> SMSSDK.sent.contains("86 13800138000"));
		assertFalse(form.findViewById(R.id.tv_send_sms_code).isEnabled());
		type(form, R.id.edt_sms_code, "4321");
		publish(form);
		waitFor("published", form::isFinishing);
		synchronized (server.state()) {
			State.Phonecall p = server.state().phonecalls.get(0);
			assertEquals(me.uid, p.uid);
			assertEquals(7 * 60 + 30, p.hour * 60 + p.minute);
			assertEquals("早上好，该起床啦，今天也加油", p.content);
			assertEquals("13800138000", p.mobile);
			assertEquals("86", p.countryCode);
		}
	}

	@Test
	public void alarm11_formChecksEachField() throws Exception {
		signIn("a@x.com", "Ann");
		PhonecallCreateActivity form = openForm();
		type(form, R.id.edt_content, "太短了");
		publish(form);
		assertEquals("内容不少于10个字", lastToast());
		type(form, R.id.edt_content, "早上好，该起床啦，今天也加油");
		publish(form);
		assertEquals("请选择时间", lastToast());
		pickTime(form, 7, 30);
		type(form, R.id.edt_mobile, "2380013800");
		publish(form);
		assertEquals("请输入正确的手机号", lastToast());
		type(form, R.id.edt_mobile, "13800138000");
		publish(form);
		assertEquals("请选择区号", lastToast());
		pickCountry(form, 1);
		type(form, R.id.edt_sms_code, "12");
		publish(form);
		assertEquals("验证码错误", lastToast());
		SMSSDK.handCode("4321");
		type(form, R.id.edt_sms_code, "9999");
		publish(form);
		waitFor("answer", () -> !form.loadingDialog.isShowing());
		assertEquals("验证码错误", lastToast());
		assertFalse(form.isFinishing());
		synchronized (server.state()) {
			assertTrue(server.state().phonecalls.isEmpty());
		}
	}

	@Test
	public void alarm11_boundNumberNeedsNoCode() throws Exception {
		State.User me = signIn("a@x.com", "Ann");
		synchronized (server.state()) {
			me.mobile = "+8613912345678";
			UserInfoStore.saveUserInfo(app, UserInfo.parse(Accounts.userInfo(server.state(), me, me)));
		}
		PhonecallCreateActivity form = openForm();
		assertEquals("13912345678", ((EditText) form.findViewById(R.id.edt_mobile)).getText().toString());
		assertEquals("更改", ((TextView) form.findViewById(R.id.tv_send_sms_code)).getText().toString());
		type(form, R.id.edt_content, "早上好，该起床啦，今天也加油");
		pickTime(form, 6, 0);
		pickCountry(form, 0);
		publish(form);
		waitFor("published", form::isFinishing);
		synchronized (server.state()) {
			assertEquals("13912345678", server.state().phonecalls.get(0).mobile);
		}
		assertTrue(SMSSDK.sent.isEmpty());
	}

	private static String lastToast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}
}
