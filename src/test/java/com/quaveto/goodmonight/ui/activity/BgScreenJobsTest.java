package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.util.ShareLinkHelper;
import com.quaveto.goodmonight.service.PlayerService;
import com.quaveto.goodmonight.util.ActivityLauncher;
import com.quaveto.goodmonight.util.AppPrefs;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.State;

public class BgScreenJobsTest extends AppTest {

	/** Taps the row of the latest action sheet that shows the given text. */
	static void chooseInSheet(String text) {
		ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < sheet.getChildCount(); i++) {
			if (text.equals(((TextView) sheet.getChildAt(i)).getText().toString())) {
				sheet.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no sheet row " + text);
	}

	private static void touch(View v, int action) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void bg11_playVoiceOfAShow() throws Exception {
		State.User me = signIn("me@example.com", "我");
		synchronized (server.state()) {
			State.Channel c = new State.Channel();
			c.id = server.state().next();
			c.owner = me.uid;
			server.state().channels.put(c.id, c);
			State.Show sh = new State.Show();
			sh.id = server.state().next();
			sh.channelId = c.id;
			sh.uid = me.uid;
			sh.type = 3;
			sh.audio = "v1.amr";
			sh.duration = 3;
			server.state().shows.put(sh.id, sh);
		}
		String voice = AppPrefs.getInstance(app).getVoiceUrl() + "v1.amr";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 200));
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class).putExtra("uid", me.uid)).setup().get();
		waitFor("the show listed", () -> profile.listView.findViewById(R.id.layout_audio) != null);
		profile.listView.findViewById(R.id.layout_audio).performClick();
		Intent play = shadowOf(app).getNextStartedService();
		assertEquals(voice, play.getStringExtra("key_voice"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, profile.listView.findViewById(R.id.process_loading).getVisibility());
		Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(2, profile.mediaPlayer.getPlayState());
		assertEquals(View.GONE, profile.listView.findViewById(R.id.process_loading).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(0, profile.mediaPlayer.getPlayState());
	}

	@Test
	public void bg12_holdToRecordVoice() throws Exception {
		signIn("me@example.com", "我");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordShowAudioActivity screen = Robolectric.buildActivity(RecordShowAudioActivity.class).setup().get();
		touch(screen.startButton, MotionEvent.ACTION_DOWN);
		String path = screen.recorder.getFilePath();
		assertTrue(path.endsWith(".amr"));
		assertEquals(View.VISIBLE, screen.waveformView.getVisibility());
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
		}
		waitFor("two seconds of recording", () -> screen.elapsedTicks >= 10);
		touch(screen.startButton, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, screen.okButton.getVisibility());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bg13_webPageInApp() throws Exception {
		Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.openActionUrl(chat, 100, "{\"url\":\"http://m.example.org/a\"}");
		CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
		ShadowWebView page = shadowOf(web.webView);
		assertEquals("http://m.example.org/a", page.getLastLoadedUrl());
		page.pushEntryToHistory("http://m.example.org/a");
		page.performSuccessfulPageLoadClientCallbacks();
		page.getWebViewClient().shouldOverrideUrlLoading(web.webView, "http://m.example.org/b");
		page.pushEntryToHistory("http://m.example.org/b");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://m.example.org/b", web.titleView.getText().toString());
		web.findViewById(R.id.img_goback_btn).performClick();
		assertEquals("http://m.example.org/a", web.webView.getUrl());
		web.findViewById(R.id.img_forward_btn).performClick();
		assertEquals("http://m.example.org/b", web.webView.getUrl());
		web.findViewById(R.id.layout_reflesh).performClick();
		assertEquals(1, page.getReloadInvocations());
		web.findViewById(R.id.img_more_btn).performClick();
		chooseInSheet("复制链接地址");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://m.example.org/b", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
		web.findViewById(R.id.img_more_btn).performClick();
		chooseInSheet("用浏览器打开");
		Intent browser = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://m.example.org/b", browser.getDataString());
	}

	@Test
	public void bg14_viewAndSaveMyAvatar() throws Exception {
		signIn("me@example.com", "我");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottomItemMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.img_avatar).performClick();
		TouchGalleryActivity gallery = Robolectric.buildActivity(TouchGalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		gallery.findViewById(R.id.btn_save_pic).performClick();
		waitForToast("图片已经保存至相册 goodnight_save");
		File[] saved = new File(Environment.getExternalStorageDirectory(), "goodnight_save").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
	}

	@Test
	public void galleryWithoutPicturesOrLocalSaveFails() throws Exception {
		Robolectric.buildActivity(TouchGalleryActivity.class).setup();
		assertEquals("出错了", ShadowToast.getTextOfLatestToast());
		ArrayList<String> local = new ArrayList<String>(Collections.singletonList("/sdcard/a.jpg"));
		Intent chatPicture = new Intent(app, TouchGalleryActivity.class).putExtra("key_type", 1).putStringArrayListExtra("key_itemList", local);
		Robolectric.buildActivity(TouchGalleryActivity.class, chatPicture).setup().get().findViewById(R.id.btn_save_pic).performClick();
		waitForToast("保存错误，请重试");
		Robolectric.buildActivity(CommonWebActivity.class).setup();
		assertEquals("出错了", ShadowToast.getTextOfLatestToast());
	}

	/** The post screen as the recorder opens it, with a recorded clip. */
	private PostGoodnightActivity postScreen() throws Exception {
		signIn("me@example.com", "我");
		File clip = new File(app.getFilesDir(), "clip.amr");
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
		}
		Intent intent = new Intent(app, PostGoodnightActivity.class).putExtra("key_goodnight_type", 3).putExtra("key_to_uid", 0)
				.putExtra("key_audio", clip.getPath()).putExtra("key_card_img", (String) null).putExtra("key_card_text", (String) null);
		return Robolectric.buildActivity(PostGoodnightActivity.class, intent).setup().get();
	}

	@Test
	public void bg16_shareLinkToQqFriend() throws Exception {
		int before = Tencent.shared.size();
		postScreen().findViewById(R.id.img_share_qq).performClick();
		waitForToast("分享成功");
		Bundle share = Tencent.shared.get(before);
		assertEquals("qq", share.getString("target"));
		assertTrue(share.getString("targetUrl").contains("goodnight?mf_s=share"));
	}

	@Test
	public void bg17_shareToQzone() throws Exception {
		int before = Tencent.shared.size();
		postScreen().findViewById(R.id.img_share_qzone).performClick();
		waitForToast("分享成功");
		Bundle share = Tencent.shared.get(before);
		assertEquals("qzone", share.getString("target"));
		assertEquals(1, share.getStringArrayList("imageUrl").size());
	}

	@Test
	public void qqShareCancelledOrFailed() throws Exception {
		PostGoodnightActivity post = postScreen();
		Tencent.handAnswer("cancel");
		post.findViewById(R.id.img_share_qq).performClick();
		waitForToast("取消分享");
		Tencent.handAnswer("network down");
		post.findViewById(R.id.img_share_qzone).performClick();
		waitForToast("出错，请重试");
	}

	@Test
	public void bg18_shareToWeChatFriend() throws Exception {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(weChat);
		int before = WXAPIFactory.sent.size();
		postScreen().findViewById(R.id.img_share_wechat).performClick();
		waitFor("request sent to WeChat", () -> WXAPIFactory.sent.size() > before);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(before);
		assertEquals(0, req.scene);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("goodnight?mf_s=share"));
	}

	@Test
	public void weChatShareWithoutWeChatInstalled() throws Exception {
		int before = WXAPIFactory.sent.size();
		postScreen().findViewById(R.id.img_share_wechat_friends).performClick();
		waitForToast("您还未安装微信");
		assertEquals(before, WXAPIFactory.sent.size());
	}

	/** The editable Weibo share as ShareLinkHelper opens it (nothing in the app calls that helper's caller). */
	private ShareWeiboActivity weiboShare(String title) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ShareLinkHelper.share(host, title, " http://m.example.org/s", null);
		return Robolectric.buildActivity(ShareWeiboActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	@Test
	public void bg19_shareToWeiboWithEditedText() throws Exception {
		ShareWeiboActivity share = weiboShare("好文");
		share.contentEdit.setText("好文一篇");
		com.sina.weibo.sdk.a.a.a.handAccount("5001", "wb-token");
		share.findViewById(R.id.btnTopRightBtn).performClick();
		waitFor("status posted", () -> com.sina.weibo.sdk.c.b.posted.contains("好文一篇 http://m.example.org/s"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!share.loadingDialog.isShowing());
		assertEquals("wb-token", app.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).getString("access_token", null));
	}

	@Test
	public void weiboShareCutsLongTextOrStopsOnCancelledAuthorisation() throws Exception {
		ShareWeiboActivity share = weiboShare("好文");
		share.findViewById(R.id.btnTopRightBtn).performClick();
		waitForToast("取消授权");
		String longText = new String(new char[140]).replace('\0', '字');
		share.contentEdit.setText(longText);
		com.sina.weibo.sdk.a.a.a.handAccount("5001", "wb-token");
		share.findViewById(R.id.btnTopRightBtn).performClick();
		waitFor("status posted", () -> com.sina.weibo.sdk.c.b.posted.contains(longText.substring(0, 130) + " http://m.example.org/s"));
	}

	@Test
	public void bg20_weiboInvitePostedAfterWeiboLogin() throws Exception {
		signIn("me@example.com", "我");
		app.userId = null;
		app.accessToken = null;
		String invite = server.state().data.optString("weibo_invite_status");
		AppPrefs.getInstance(app).setWeiboInviteStatus(invite);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		com.sina.weibo.sdk.a.a.a.handAccount("5002", "wb-token2");
		com.sina.weibo.sdk.c.c.handUser("{\"screen_name\":\"微博用户\",\"description\":\"\",\"gender\":\"f\",\"avatar_large\":\"\"}");
		int before = com.sina.weibo.sdk.c.b.posted.size();
		login.findViewById(R.id.imgbtn_weibo_login).performClick();
		waitFor("invite posted", () -> com.sina.weibo.sdk.c.b.posted.size() > before);
		assertEquals(invite, com.sina.weibo.sdk.c.b.posted.get(before));
	}

	@Test
	public void bg21_maintenanceScreenShowsServerTips() throws Exception {
		UnableActivity unable = Robolectric.buildActivity(UnableActivity.class, UnableActivity.createIntent(app, true)).setup().get();
		assertEquals("无法连接服务器", ((TextView) unable.findViewById(R.id.tvTopTitle)).getText().toString());
		waitFor("tips shown", () -> unable.tipsView.getText().toString().equals("服务器正在维护，请稍后再来"));
		assertEquals(View.GONE, unable.reasonLayout.getVisibility());
		unable.findViewById(R.id.btnTopRightBtn).performClick();
		assertTrue(unable.isFinishing());
	}

	@Test
	public void unreachableScreenShowsReasonsWithoutAskingServer() throws Exception {
		server.stop();
		UnableActivity unable = Robolectric.buildActivity(UnableActivity.class, UnableActivity.createIntent(app, false)).setup().get();
		assertEquals(View.VISIBLE, unable.reasonLayout.getVisibility());
		UnableActivity maintenance = Robolectric.buildActivity(UnableActivity.class, UnableActivity.createIntent(app, true)).setup().get();
		waitForToast(app.getString(R.string.http_failure));
		assertEquals("", maintenance.tipsView.getText().toString());
	}
}
