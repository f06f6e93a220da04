package com.quaveto.goodmonight.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import stubserver.Accounts;
import stubserver.Files;
import stubserver.State;

public class SettingJobsTest extends AppTest {

	private SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
	}

	/** Opens what the activity started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps the row of the latest dialog that shows this text. */
	static void tapRow(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View row = find(d.getWindow().getDecorView(), text);
		row.performClick();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		}
		return null;
	}

	private UserInfoActivity profile() {
		return Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void set1_switchNightMode() throws Exception {
		signIn("a@b.cn", "阿月");
		SettingActivity s = settings();
		((CheckBox) s.findViewById(R.id.cbx_switch_night_mode)).setChecked(true);
		assertEquals(1, AppPrefs.getInstance(app).getNightModeSwitch());
		TypedValue light = new TypedValue();
		s.getTheme().resolveAttribute(android.R.attr.isLightTheme, light, true);
		assertEquals(0, light.data);
		assertTrue(((CheckBox) s.findViewById(R.id.cbx_switch_night_mode)).isChecked());
	}

	@Test
	public void set2_switchEarpieceMode() throws Exception {
		signIn("a@b.cn", "阿月");
		((CheckBox) settings().findViewById(R.id.cbx_switch_earpiece_mode)).setChecked(true);
		assertEquals(1, AppPrefs.getInstance(app).getEarpieceModeSwitch());
		assertTrue(((CheckBox) settings().findViewById(R.id.cbx_switch_earpiece_mode)).isChecked());
	}

	@Test
	public void set3_soundAndVibration() throws Exception {
		signIn("a@b.cn", "阿月");
		SettingActivity s = settings();
		s.findViewById(R.id.msg_notice_bar).performClick();
		SetMsgNoticeActivity notice = next(s, SetMsgNoticeActivity.class);
		CheckBox sound = (CheckBox) notice.findViewById(R.id.cbx_switch_sound);
		assertTrue(sound.isChecked());
		sound.setChecked(false);
		((CheckBox) notice.findViewById(R.id.cbx_switch_vibrate)).setChecked(true);
		assertEquals(0, AppPrefs.getInstance(app).getSoundState());
		assertEquals(1, AppPrefs.getInstance(app).getVibrateState());
	}

	@Test
	public void set4_viewProfile() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		synchronized (server.state()) {
			u.gender = 2;
			u.birthday = 707752800;
			u.profession = "护士";
			u.city = "浙江 杭州";
			u.intro = "早睡早起";
			UserInfoStore.saveUserInfo(app, UserInfo.parse(Accounts.userInfo(server.state(), u, u)));
		}
		SettingActivity s = settings();
		s.findViewById(R.id.profile_bar).performClick();
		UserInfoActivity info = next(s, UserInfoActivity.class);
		assertEquals("阿月", text(info, R.id.tv_name));
		assertEquals("女", text(info, R.id.tv_gender));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(707752800000L)), text(info, R.id.tv_birthday));
		assertEquals("护士", text(info, R.id.tv_profession));
		assertEquals("浙江 杭州", text(info, R.id.tv_city));
		assertEquals("早睡早起", text(info, R.id.tv_intro));
	}

	/** Taps the row, types the value into the editor it opens, saves, and hands the editor's answer back. */
	private <T extends Activity> void edit(UserInfoActivity info, int bar, Class<T> type, int field, String old, String value) {
		info.findViewById(bar).performClick();
		Intent started = shadowOf(info).peekNextStartedActivityForResult().intent;
		T edit = next(info, type);
		assertEquals(old, text(edit, field));
		((EditText) edit.findViewById(field)).setText(value);
		edit.findViewById(R.id.btnTopRightBtn).performClick();
		waitForToast("已保存");
		assertTrue(edit.isFinishing());
		shadowOf(info).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/** A picture the album hands back. */
	private File picture(String name) throws Exception {
		File f = new File(app.getExternalCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.RED);
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** Avatar → album → a picture → crop confirmed; the crop's answer goes back to the profile page. */
	private void pickAndCrop(UserInfoActivity info) throws Exception {
		info.findViewById(R.id.layoutAvatar).performClick();
		tapRow("从手机相册选择");
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("pic.jpg"))));
		Intent toCrop = shadowOf(info).peekNextStartedActivityForResult().intent;
		CropPictureActivity crop = next(info, CropPictureActivity.class);
		crop.findViewById(R.id.btn_confirm).performClick();
		shadowOf(info).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
	}

	@Test
	public void set5_changeAvatar() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		waitFor("old avatar shown", () -> ImageLoader.getInstance().getLoadingUriForView(info.avatarView) == null);
		pickAndCrop(info);
		File big = new File(AppUtils.getImageDir(app), "avatar_big.jpeg"), hd = new File(AppUtils.getImageDir(app), "avatar_hd.jpeg");
		waitFor("new avatar shown and cached", () -> red(((BitmapDrawable) info.avatarView.getDrawable()).getBitmap())
				&& red(BitmapFactory.decodeFile(big.getPath())) && red(BitmapFactory.decodeFile(hd.getPath())));
		synchronized (server.state()) {
			assertEquals(u.avatar, UserInfoStore.getAvatar(app));
			byte[] stored = server.files().get(Files.IMAGE, u.avatarBig).data;
			assertTrue(red(BitmapFactory.decodeByteArray(stored, 0, stored.length)));
		}
	}

	private static boolean red(Bitmap b) {
		int c = b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Color.red(c) > 200 && Color.green(c) < 50 && Color.blue(c) < 50;
	}

	@Test
	public void set6_editNickname() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		edit(info, R.id.name_bar, EditNameActivity.class, R.id.edt_content, "阿月", " 小月 ");
		assertEquals("小月", text(info, R.id.tv_name));
		assertEquals("小月", UserInfoStore.loadUserInfo(app).nickname);
		synchronized (server.state()) {
			assertEquals("小月", u.nickname);
		}
	}

	@Test
	public void set7_editIntro() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		edit(info, R.id.intro_bar, EditIntroActivity.class, R.id.edt_intro, "", "每晚十点睡");
		assertEquals("每晚十点睡", text(info, R.id.tv_intro));
		assertEquals("每晚十点睡", UserInfoStore.loadUserInfo(app).intro);
		synchronized (server.state()) {
			assertEquals("每晚十点睡", u.intro);
		}
	}

	@Test
	public void set8_editProfession() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		edit(info, R.id.profession_bar, EditProfessionActivity.class, R.id.edt_content, "", "程序员");
		assertEquals("程序员", text(info, R.id.tv_profession));
		assertEquals("程序员", UserInfoStore.loadUserInfo(app).profession);
		synchronized (server.state()) {
			assertEquals("程序员", u.profession);
		}
	}

	/** Nothing in the app opens the mobile editor: the host starts it from the profile page with request 15. */
	@Test
	public void set9_editMobile() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		Intent intent = new Intent(info, EditMobileActivity.class).putExtra("data", "13800000000");
		info.startActivityForResult(intent, 15);
		EditMobileActivity edit = next(info, EditMobileActivity.class);
		assertEquals("13800000000", text(edit, R.id.edt_content));
		((EditText) edit.findViewById(R.id.edt_content)).setText("13912345678");
		edit.findViewById(R.id.btnTopRightBtn).performClick();
		waitForToast("已保存");
		shadowOf(info).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("13912345678", UserInfoStore.loadUserInfo(app).mobile);
		synchronized (server.state()) {
			assertEquals("13912345678", u.mobile);
		}
	}

	@Test
	public void set10_changeGender() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		info.findViewById(R.id.gender_bar).performClick();
		tapRow("男");
		waitForToast("已保存");
		assertEquals("男", text(info, R.id.tv_gender));
		assertEquals(1, UserInfoStore.loadUserInfo(app).gender);
		synchronized (server.state()) {
			assertEquals(1, u.gender);
		}
	}

	@Test
	public void set11_changeBirthday() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		info.findViewById(R.id.birthday_bar).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(1992, picker.getDatePicker().getYear());
		picker.updateDate(2000, 0, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("已保存");
		assertEquals("2000-01-15", text(info, R.id.tv_birthday));
		long birthday;
		synchronized (server.state()) {
			birthday = u.birthday;
		}
		assertEquals("2000-01-15", new SimpleDateFormat("yyyy-MM-dd").format(new Date(birthday * 1000)));
		assertEquals(birthday, UserInfoStore.loadUserInfo(app).birthday);
	}

	@Test
	public void set12_changeCity() throws Exception {
		State.User u = signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		info.findViewById(R.id.city_bar).performClick();
		Intent toProvince = shadowOf(info).peekNextStartedActivityForResult().intent;
		SelectCityProvinceActivity province = next(info, SelectCityProvinceActivity.class);
		ListView provinces = (ListView) province.findViewById(R.id.lv_city);
		int p = Arrays.asList(province.provinces).indexOf("浙江");
		provinces.performItemClick(null, p, p);
		Intent toCity = shadowOf(province).peekNextStartedActivityForResult().intent;
		SelectCityCityActivity city = next(province, SelectCityCityActivity.class);
		int c = Arrays.asList(city.cities).indexOf("杭州");
		((ListView) city.findViewById(R.id.lv_city)).performItemClick(null, c, c);
		shadowOf(province).receiveResult(toCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertTrue(province.isFinishing());
		shadowOf(info).receiveResult(toProvince, shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());
		waitForToast("已保存");
		assertEquals("浙江 杭州", text(info, R.id.tv_city));
		assertEquals("浙江 杭州", UserInfoStore.loadUserInfo(app).city);
		synchronized (server.state()) {
			assertEquals("浙江 杭州", u.city);
		}
	}

	/** A user who blocked twelve others; the server pages them ten at a time, newest first. */
	private BlacklistActivity blacklist(State.User me) {
		synchronized (server.state()) {
			for (int i = 1; i <= 12; i++) me.blacklist.put(server.state().addUser("", "", "坏人" + i, 1).uid, server.state().next());
		}
		SettingActivity s = settings();
		s.findViewById(R.id.blacklist_bar).performClick();
		BlacklistActivity b = next(s, BlacklistActivity.class);
		waitFor("first page", () -> b.listView.getAdapter() != null && b.listView.getAdapter().getCount() > 0);
		return b;
	}

	@Test
	public void set13_viewBlacklist() throws Exception {
		BlacklistActivity b = blacklist(signIn("a@b.cn", "阿月"));
		assertEquals(10, b.adapter.getCount());
		View row = b.adapter.getView(0, null, b.listView);
		assertEquals("坏人12", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_del).getVisibility());
		assertTrue(b.refreshView.pull(false));
		waitFor("second page", () -> b.adapter.getCount() == 12);
		assertFalse(b.refreshView.isRefreshing());
		assertTrue(b.refreshView.pull(true));
		waitFor("reload", () -> b.adapter.getCount() == 10 && !b.refreshView.isRefreshing());
	}

	@Test
	public void set14_unblockUser() throws Exception {
		State.User me = signIn("a@b.cn", "阿月");
		BlacklistActivity b = blacklist(me);
		SimpleUser first = b.adapter.getItem(0);
		b.adapter.getView(0, null, b.listView).findViewById(R.id.btn_del).performClick();
		waitFor("row removed", () -> b.adapter.getCount() == 9);
		assertFalse(AppPrefs.getInstance(app).getBlackUids().contains(first.uid));
		assertFalse(app.pendingItems.contains(first.uid));
		assertEquals(11, app.pendingItems.size());
		synchronized (server.state()) {
			assertFalse(me.blacklist.containsKey(Integer.parseInt(first.uid)));
		}
	}

	@Test
	public void set14_twoUnblocksBeforeTheRepliesRemoveThoseTwoRows() throws Exception {
		BlacklistActivity b = blacklist(signIn("a@b.cn", "阿月"));
		SimpleUser first = b.adapter.getItem(0), second = b.adapter.getItem(1), third = b.adapter.getItem(2);
		b.adapter.getView(0, null, b.listView).findViewById(R.id.btn_del).performClick();
		// the first reply is in, not yet handled, when the second row is tapped
		for (int i = 0; i < 600 && com.b.a.a_2.pending.get() > 0; i++) Thread.sleep(15);
		b.adapter.getView(1, null, b.listView).findViewById(R.id.btn_del).performClick();
		waitFor("rows removed", () -> b.adapter.getCount() == 8);
		assertSame(third, b.adapter.getItem(0));
		for (int i = 0; i < 8; i++) assertTrue(b.adapter.getItem(i) != first && b.adapter.getItem(i) != second);
	}

	@Test
	public void set15_sendFeedback() throws Exception {
		signIn("a@b.cn", "阿月");
		SettingActivity s = settings();
		s.findViewById(R.id.feedback_bar).performClick();
		FeedbackActivity f = next(s, FeedbackActivity.class);
		((EditText) f.findViewById(R.id.edt_content)).setText("希望能加个夜间闹钟");
		f.findViewById(R.id.btn_submit).performClick();
		waitForToast("感谢您的反馈");
		assertTrue(f.isFinishing());
		synchronized (server.state()) {
			assertEquals("希望能加个夜间闹钟", server.state().feedbacks.get(0).content);
		}
	}

	@Test
	public void set16_rateApp() throws Exception {
		signIn("a@b.cn", "阿月");
		SettingActivity s = settings();
		s.findViewById(R.id.rate_bar).performClick();
		Intent market = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.quaveto.goodmonight", market.getDataString());
	}

	@Test
	public void set17_18_aboutPageAndUpdateCheck() throws Exception {
		signIn("a@b.cn", "阿月");
		SettingActivity s = settings();
		s.findViewById(R.id.aboutus_bar).performClick();
		AboutUsActivity about = next(s, AboutUsActivity.class);
		assertEquals("关于我们", text(about, R.id.tvTopTitle));
		assertTrue(text(about, R.id.tv_version).startsWith("版本 "));
		int checks = UmengUpdateAgent.checks;
		about.findViewById(R.id.update_bar).performClick();
		assertEquals(checks + 1, UmengUpdateAgent.checks);
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** Ends the session on the server, so every call that needs a login answers status 0. */
	private void dropSession() {
		synchronized (server.state()) {
			server.state().sessions.clear();
		}
	}

	@Test
	public void editors_needLoginAndANameAndReportRefusals() throws Exception {
		signIn("a@b.cn", "阿月");
		Intent intent = new Intent(app, EditNameActivity.class).putExtra("data", "阿月");
		EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.edt_content)).setText("  ");
		edit.findViewById(R.id.btnTopRightBtn).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.edt_content)).setText("小月");
		app.accessToken = null;
		edit.findViewById(R.id.btnTopRightBtn).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		app.accessToken = AppPrefs.getInstance(app).getToken();
		dropSession();
		edit.findViewById(R.id.btnTopRightBtn).performClick();
		waitForToast("出错，请重试");
		assertFalse(edit.isFinishing());
		assertTrue(edit.findViewById(R.id.btnTopRightBtn).isClickable());
	}

	@Test
	public void profileChoices_keepTheOldValueWhenNotSaved() throws Exception {
		signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		dropSession();
		info.findViewById(R.id.gender_bar).performClick();
		tapRow("女");
		waitForToast("出错，请重试");
		assertEquals("男", text(info, R.id.tv_gender));
		ShadowToast.reset();
		server.stop();
		info.findViewById(R.id.birthday_bar).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("出错，请重试");
		assertEquals("未设置", text(info, R.id.tv_birthday));
		assertEquals(1, UserInfoStore.loadUserInfo(app).gender);
		assertEquals(-1, UserInfoStore.loadUserInfo(app).birthday);
	}

	@Test
	public void avatar_badPicksAreRefused() throws Exception {
		signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		info.findViewById(R.id.layoutAvatar).performClick();
		tapRow("拍照");
		assertEquals("内存卡不存在", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivityForResult());
		info.findViewById(R.id.layoutAvatar).performClick();
		tapRow("从手机相册选择");
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, null);
		assertEquals("选择图片文件出错", ShadowToast.getTextOfLatestToast());
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("pic.txt"))));
		assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivityForResult());
	}

	@Test
	public void avatar_refusedUploadShowsTheServerMessage() throws Exception {
		signIn("a@b.cn", "阿月");
		UserInfoActivity info = profile();
		dropSession();
		pickAndCrop(info);
		waitForToast("请重新登录");
	}

	@Test
	public void blacklist_endOfListAndRefusals() throws Exception {
		State.User me = signIn("a@b.cn", "阿月");
		BlacklistActivity b = blacklist(me);
		b.refreshView.pull(false);
		waitFor("second page", () -> b.adapter.getCount() == 12);
		b.refreshView.pull(false);
		waitFor("end of list", () -> !b.refreshView.isRefreshing());
		assertEquals(12, b.adapter.getCount());
		assertEquals(0, ShadowToast.shownToastCount());
		SimpleUser first = b.adapter.getItem(0);
		synchronized (server.state()) {
			me.blacklist.remove(Integer.parseInt(first.uid));
		}
		b.adapter.getView(0, null, b.listView).findViewById(R.id.btn_del).performClick();
		waitForToast("Ta不在黑名单中");
		assertEquals(12, b.adapter.getCount());
		server.stop();
		b.refreshView.pull(true);
		waitForToast("网络连接失败，请稍后重试");
		assertEquals(12, b.adapter.getCount());
		assertFalse(b.refreshView.isRefreshing());
	}

	@Test
	public void feedback_needsTextAndReportsFailures() throws Exception {
		signIn("a@b.cn", "阿月");
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, new Intent(app, FeedbackActivity.class)).setup().get();
		f.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.edt_content)).setText("很好用");
		server.stop();
		f.findViewById(R.id.btn_submit).performClick();
		waitForToast("出错，请重试");
		assertFalse(f.isFinishing());
		assertTrue(f.findViewById(R.id.btn_submit).isClickable());
	}

	@Test
	public void rate_withoutMarket() throws Exception {
		signIn("a@b.cn", "阿月");
		SettingActivity s = settings();
		shadowOf(app).checkActivities(true);
		s.findViewById(R.id.rate_bar).performClick();
		assertEquals("error，未能启动应用市场", ShadowToast.getTextOfLatestToast());
	}
}
