package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.ChannelTestBase;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.setting.CropPictureActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import stubserver.State;

/** Channel show jobs: reading a channel and a single show, following, posting, playing, liking, sharing, reporting and deleting shows. */
public class ChannelShowJobsTest extends ChannelTestBase {

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	@Test
	public void ch8_openChannelAndReadShows() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel c = channel(owner.uid, 1, "夜读", "每晚读一段");
		State.Channel friend = channel(owner.uid, 1, "友情", "朋友的频道");
		synchronized (server.state()) {
			c.friends.add(friend.id);
		}
		for (int i = 1; i <= 11; i++) show(c, owner.uid, "第" + i + "段");
		ChannelShowActivity a = start(ChannelShowActivity.class, channelIntent(ChannelShowActivity.class, c));
		waitFor("shows", () -> count(a.listView) == 10);
		assertEquals("夜读", text(a.titleView));
		assertEquals("第11段", texts(a.listView, R.id.tv_content).get(0));
		assertEquals("owner", texts(a.listView, R.id.tv_name).get(0));
		a.refreshList.pull(false);
		waitFor("more shows", () -> count(a.listView) == 11);
		a.refreshList.onRefreshComplete();
		a.refreshList.pull(true);
		waitFor("refreshed", () -> count(a.listView) == 10 && !a.refreshList.isRefreshing());
		a.topRightButton.performClick();
		assertEquals(View.VISIBLE, a.dropdownLayout.getVisibility());
		assertEquals("owner", text(a.dropdownOwner));
		assertEquals("每晚读一段", text(a.dropdownIntro));
		assertEquals(View.GONE, a.dropdownDetail.getVisibility());
		waitFor("friend channels", () -> count(a.friendsList) == 1);
		assertEquals(List.of("友情"), texts(a.friendsList, R.id.tv_title));
		click(a.friendsList, 0);
		assertEquals(friend.id, next(a, ChannelShowActivity.class).getIntExtra("channel_id", 0));
	}

	@Test
	public void ch8_channelWithoutShowsShowsEmptyLayout() throws Exception {
		signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 1, "空频道", "还没有内容");
		ChannelShowActivity a = start(ChannelShowActivity.class, channelIntent(ChannelShowActivity.class, c));
		waitFor("empty layout", () -> a.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.refreshList.getVisibility());
	}

	@Test
	public void ch8_missingExtrasFinish() {
		ChannelShowActivity a = start(ChannelShowActivity.class, new Intent(app, ChannelShowActivity.class));
		assertTrue(a.isFinishing());
		assertEquals("出错了", toast());
	}

	@Test
	public void ch9_openSingleShowFromNotification() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel c = channel(owner.uid, 1, "夜读", "每晚读一段");
		State.Show target = show(c, owner.uid, "要看的这一段");
		show(c, owner.uid, "另一段");
		MainActivity m = start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("target_page", 20)
				.putExtra("channel_id", c.id).putExtra("channel_type", 1).putExtra("show_id", target.id));
		ChannelShowActivity a = start(ChannelShowActivity.class, next(m, ChannelShowActivity.class));
		waitFor("the show", () -> count(a.listView) == 1);
		assertEquals(List.of("要看的这一段"), texts(a.listView, R.id.tv_content));
		assertEquals(View.GONE, a.basePanel.getVisibility());
		assertTrue(!a.refreshList.pull(false));
	}

	@Test
	public void ch10_followAndUnfollowChannel() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 1, "夜读", "每晚读一段");
		MainActivity m = start(MainActivity.class, new Intent(app, MainActivity.class));
		ListView followed = ((PullToRefreshListView) m.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("empty 晚安 tab", () -> m.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
		ChannelShowActivity a = start(ChannelShowActivity.class, channelIntent(ChannelShowActivity.class, c));
		waitFor("channel info", () -> a.channel != null);
		assertEquals("关注频道", text(a.bookButton));
		a.topRightButton.performClick();
		a.bookButton.performClick();
		waitFor("followed", () -> "取消关注".equals(text(a.bookButton)));
		synchronized (server.state()) {
			assertTrue(server.state().follow(me.uid, c.id) != null);
		}
		waitFor("晚安 tab reloaded", () -> count(followed) == 1);
		a.bookButton.performClick();
		waitFor("unfollowed", () -> "关注频道".equals(text(a.bookButton)));
		synchronized (server.state()) {
			assertEquals(null, server.state().follow(me.uid, c.id));
		}
	}

	private ChannelShowActivity open(State.Channel c) {
		ChannelShowActivity a = start(ChannelShowActivity.class, channelIntent(ChannelShowActivity.class, c));
		waitFor("channel info", () -> a.channel != null);
		return a;
	}

	@Test
	public void ch13_postTextShow() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 1, "夜读", "每晚读一段");
		ChannelShowActivity a = open(c);
		waitFor("empty layout", () -> a.emptyLayout.getVisibility() == View.VISIBLE);
		a.inputEdit.setText("今晚的月亮很圆");
		a.sendButton.performClick();
		waitForToast("发布成功");
		assertEquals(List.of("今晚的月亮很圆"), texts(a.listView, R.id.tv_content));
		assertEquals(View.VISIBLE, a.refreshList.getVisibility());
		assertEquals("", a.inputEdit.getText().toString());
		synchronized (server.state()) {
			State.Show sh = server.state().shows.values().iterator().next();
			assertEquals(me.uid, sh.uid);
			assertEquals("今晚的月亮很圆", sh.content);
		}
	}

	@Test
	public void ch13_blankTextOrBanSendsNothing() throws Exception {
		signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 1, "夜读", "每晚读一段");
		ChannelShowActivity a = open(c);
		a.inputEdit.setText("   ");
		a.sendButton.performClick();
		a.inputEdit.setText("被关小黑屋了");
		AppPrefs.getInstance(app).setMuteState(1);
		a.sendButton.performClick();
		assertTrue(toast().contains("暂时不能发言"));
		idle(500);
		synchronized (server.state()) {
			assertTrue(server.state().shows.isEmpty());
		}
	}

	@Test
	public void ch14_postPictureShow() throws Exception {
		signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 2, "拍月亮", "晒照片");
		ChannelShowActivity a = open(c);
		File photo = new File(app.getCacheDir(), "moon.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
		a.addPicPanel.performClick();
		pick("从手机相册选择");
		Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent cropIntent = next(a, CropPictureActivity.class);
		assertEquals(photo.getPath(), cropIntent.getStringExtra("photo_path"));
		CropPictureActivity crop = start(CropPictureActivity.class, cropIntent);
		crop.findViewById(R.id.btn_confirm).performClick();
		shadowOf(a).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertEquals(View.VISIBLE, a.mediaPreviewLayout.getVisibility());
		a.inputEdit.setText("今晚的月亮");
		a.sendButton.performClick();
		waitForToast("发布成功");
		assertEquals(List.of("今晚的月亮"), texts(a.listView, R.id.tv_content));
		assertEquals(View.VISIBLE, row(a.listView, 0).findViewById(R.id.layout_pic_wrap).getVisibility());
		synchronized (server.state()) {
			String img = server.state().shows.values().iterator().next().img;
			assertTrue(img, server.files().get(stubserver.Files.IMAGE, img).mime.startsWith("image/"));
		}
		assertTrue(!new File(a.mediaPath).exists());
	}

	@Test
	public void ch14_wrongPictureFileIsRefused() throws Exception {
		signIn("me@example.com", "me");
		ChannelShowActivity a = open(channel(user("owner").uid, 2, "拍月亮", "晒照片"));
		a.pickImage();
		Intent album = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "notes.txt"))));
		assertEquals("选择图片文件不正确", toast());
		a.pickImage();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertEquals("选择图片文件出错", toast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void ch15_recordAndPostVoiceShow() throws Exception {
		signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 3, "睡前电台", "说晚安");
		ChannelShowAudioActivity a = start(ChannelShowAudioActivity.class, channelIntent(ChannelShowAudioActivity.class, c));
		waitFor("channel info", () -> a.channel != null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.addSoundPanel.performClick();
		Intent recIntent = next(a, RecordShowAudioActivity.class);
		RecordShowAudioActivity rec = start(RecordShowAudioActivity.class, recIntent);
		touch(rec.startButton, MotionEvent.ACTION_DOWN);
		java.nio.file.Files.write(new File(rec.recorder.getFilePath()).toPath(), "#!AMR\nvoice".getBytes());
		Thread.sleep(2000);
		idle(0);
		touch(rec.startButton, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, rec.okButton.getVisibility());
		rec.okButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());
		int duration = shadowOf(rec).getResultIntent().getIntExtra("duration", 0);
		assertTrue(duration >= 1);
		shadowOf(a).receiveResult(recIntent, Activity.RESULT_OK, shadowOf(rec).getResultIntent());
		assertEquals("语音时长 " + duration + "″", text(a.mediaSummary));
		a.sendButton.performClick();
		waitForToast("发布成功");
		assertEquals(1, count(a.listView));
		assertEquals(duration + "″", text(row(a.listView, 0).findViewById(R.id.tv_duration)));
		synchronized (server.state()) {
			State.Show sh = server.state().shows.values().iterator().next();
			assertEquals(duration, sh.duration);
			assertEquals("audio/amr", server.files().get(stubserver.Files.VOICE, sh.audio).mime);
		}
	}

	@Test
	public void ch15_tooShortOrEmptyRecording() throws Exception {
		signIn("me@example.com", "me");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordShowAudioActivity rec = start(RecordShowAudioActivity.class, new Intent(app, RecordShowAudioActivity.class));
		touch(rec.startButton, MotionEvent.ACTION_DOWN);
		touch(rec.startButton, MotionEvent.ACTION_UP);
		idle(1100);
		assertEquals("录音时间太短啦", toast());
		touch(rec.startButton, MotionEvent.ACTION_DOWN);
		Thread.sleep(2000);
		touch(rec.startButton, MotionEvent.ACTION_UP);
		rec.okButton.performClick();
		assertTrue(toast().startsWith("录音异常"));
		assertTrue(!rec.isFinishing());
	}

	@Test
	public void ch15_recorderNeedsLogin() {
		RecordShowAudioActivity rec = start(RecordShowAudioActivity.class, new Intent(app, RecordShowAudioActivity.class));
		assertEquals("请先登录", toast());
		assertTrue(rec.isFinishing());
	}

	private static void touch(View v, int action) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, 1, 1, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private State.Show voiceShow(State.Channel c, int uid, int seconds) {
		State.Show sh = show(c, uid, "");
		synchronized (server.state()) {
			sh.audio = "show/" + sh.id + ".amr";
			sh.duration = seconds;
			server.files().put(stubserver.Files.VOICE, sh.audio, "#!AMR\nvoice".getBytes());
		}
		return sh;
	}

	@Test
	public void ch16_playVoiceShow() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel c = channel(owner.uid, 3, "睡前电台", "说晚安");
		State.Show sh = voiceShow(c, owner.uid, 12);
		AppPrefs.getInstance(app).setEarpieceModeSwitch(1);
		ChannelShowAudioActivity a = start(ChannelShowAudioActivity.class, channelIntent(ChannelShowAudioActivity.class, c));
		waitFor("voice show", () -> count(a.listView) == 1);
		assertEquals("12″", text(row(a.listView, 0).findViewById(R.id.tv_duration)));
		row(a.listView, 0).findViewById(R.id.layout_audio).performClick();
		Intent play = shadowOf(app).getNextStartedService();
		assertEquals("playservice.action.play", play.getAction());
		String url = play.getStringExtra("key_voice");
		assertEquals(server.baseUrl() + "files/voice/" + sh.audio, url);
		assertEquals(View.VISIBLE, row(a.listView, 0).findViewById(R.id.process_loading).getVisibility());
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(12000, 0));
		org.robolectric.Robolectric.buildService(com.quaveto.goodmonight.service.PlayerService.class, play).create().startCommand(0, 1);
		idle(0);
		assertEquals("当前处于听筒模式", toast());
		ImageView icon = row(a.listView, 0).findViewById(R.id.img_audio_play);
		assertEquals(View.VISIBLE, icon.getVisibility());
		assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
		idle(13000);
		assertTrue(!((AnimationDrawable) ((ImageView) row(a.listView, 0).findViewById(R.id.img_audio_play)).getDrawable()).isRunning());
	}

	@Test
	public void ch17_likeAndUnlikeShow() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel c = channel(owner.uid, 1, "夜读", "每晚读一段");
		State.Show sh = show(c, owner.uid, "喜欢这段");
		ChannelShowActivity a = open(c);
		waitFor("show", () -> count(a.listView) == 1);
		View r = row(a.listView, 0);
		r.findViewById(R.id.img_like_btn).performClick();
		assertEquals("1", text(r.findViewById(R.id.tv_loves)));
		waitFor("love saved", () -> {
			synchronized (server.state()) {
				return sh.loves.containsKey(me.uid);
			}
		});
		r.findViewById(R.id.img_like_btn).performClick();
		assertEquals("0", text(r.findViewById(R.id.tv_loves)));
		waitFor("love taken back", () -> {
			synchronized (server.state()) {
				return sh.loves.isEmpty();
			}
		});
	}

	@Test
	public void ch18_shareShowToQqAndWeChat() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel c = channel(owner.uid, 1, "夜读", "每晚读一段");
		State.Show sh = show(c, owner.uid, "分享这段");
		Tencent.shared.clear();
		WXAPIFactory.sent.clear();
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(app.getPackageManager()).installPackage(wx);
		ChannelShowActivity a = open(c);
		waitFor("show", () -> count(a.listView) == 1);
		View r = row(a.listView, 0);
		r.findViewById(R.id.img_share_btn).performClick();
		pick("QQ好友");
		Bundle qq = Tencent.shared.get(0);
		assertEquals("qq", qq.getString("target"));
		assertEquals("夜读", qq.getString("title"));
		assertEquals("分享这段", qq.getString("summary"));
		assertTrue(qq.getString("targetUrl").contains("show_id=" + sh.id + "&channel_id=" + c.id));
		r.findViewById(R.id.img_share_btn).performClick();
		pick("微信好友");
		waitFor("request sent to WeChat", () -> !WXAPIFactory.sent.isEmpty());
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
		assertEquals(0, req.scene);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("show_id=" + sh.id));
	}

	@Test
	public void ch19_reportShow() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel c = channel(owner.uid, 1, "夜读", "每晚读一段");
		State.Show sh = show(c, owner.uid, "跑题的内容");
		ChannelShowActivity a = open(c);
		waitFor("show", () -> count(a.listView) == 1);
		row(a.listView, 0).findViewById(R.id.layout_more_ctrl).performClick();
		pick("举报：与本频道主题不相关");
		waitForToast("举报成功，我们会尽快处理");
		synchronized (server.state()) {
			State.Report rep = server.state().reports.get(0);
			assertEquals(2, rep.type);
			assertEquals(sh.id, rep.targetId);
			assertEquals(me.uid, rep.uid);
			assertEquals("与本频道主题不相关", new org.json.JSONObject(rep.data).getString("reason"));
		}
	}

	@Test
	public void ch20_deleteOwnShow() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 1, "夜读", "每晚读一段");
		show(c, user("other").uid, "别人的");
		State.Show mine = show(c, me.uid, "我的");
		ChannelShowActivity a = open(c);
		waitFor("shows", () -> count(a.listView) == 2);
		assertEquals(View.GONE, row(a.listView, 1).findViewById(R.id.img_del_btn).getVisibility());
		assertEquals(View.VISIBLE, row(a.listView, 1).findViewById(R.id.img_msg_btn).getVisibility());
		row(a.listView, 0).findViewById(R.id.img_del_btn).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("每天可以使用的删除魔法次数有限，确定要使用删除魔法？", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("删除成功");
		assertEquals(List.of("别人的"), texts(a.listView, R.id.tv_content));
		synchronized (server.state()) {
			assertTrue(mine.deleted);
		}
	}

	@Test
	public void ch20_dailyDeleteLimitFromServer() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(user("owner").uid, 1, "夜读", "每晚读一段");
		for (int i = 1; i <= 4; i++) show(c, me.uid, "我的" + i);
		ChannelShowActivity a = open(c);
		waitFor("shows", () -> count(a.listView) == 4);
		for (int i = 0; i < 4; i++) {
			row(a.listView, 0).findViewById(R.id.img_del_btn).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			int left = 3 - i, shown = i + 1;
			waitFor("answer " + i, () -> count(a.listView) == Math.max(left, 1) && org.robolectric.shadows.ShadowToast.shownToastCount() == shown);
		}
		assertEquals("每天可以使用的删除魔法次数有限，明天再来吧", toast());
		assertEquals(List.of("我的1"), texts(a.listView, R.id.tv_content));
	}

	@Test
	public void ch28_showsIRespondedTo() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel text = channel(owner.uid, 1, "夜读", "每晚读一段");
		State.Channel radio = channel(owner.uid, 3, "睡前电台", "说晚安");
		show(text, owner.uid, "没同感的");
		for (int i = 1; i <= 10; i++) show(text, owner.uid, "同感" + i).loves.put(me.uid, server.state().next());
		voiceShow(radio, owner.uid, 8).loves.put(me.uid, server.state().next());
		MyRespondActivity a = start(MyRespondActivity.class, new Intent(app, MyRespondActivity.class));
		assertEquals("我同感的", text(a.findViewById(R.id.tvTopTitle)));
		waitFor("responded shows", () -> count(a.listView) == 10);
		assertEquals("[睡前电台]", texts(a.listView, R.id.tv_channel_title).get(0));
		assertEquals("同感10", texts(a.listView, R.id.tv_content).get(1));
		a.pullRefreshList.pull(false);
		waitFor("more", () -> count(a.listView) == 11);
		assertEquals("同感1", texts(a.listView, R.id.tv_content).get(10));
		row(a.listView, 1).findViewById(R.id.tv_channel_title).performClick();
		assertEquals(text.id, next(a, ChannelShowActivity.class).getIntExtra("channel_id", 0));
		row(a.listView, 0).findViewById(R.id.layout_audio).performClick();
		assertEquals("playservice.action.play", shadowOf(app).getNextStartedService().getAction());
	}
}
