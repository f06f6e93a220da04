package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.setting.CropPictureActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.Files;
import stubserver.State;

public class GnComposeTest extends GnTest {
	State.User me, friend;

	@Before
	public void users() throws Exception {
		me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			friend = server.state().addUser("friend@example.com", "secret1", "小星", 2);
		}
	}

	RecordWorldGoodnightActivity recorder(Intent intent) throws Exception {
		RecordWorldGoodnightActivity r = start(RecordWorldGoodnightActivity.class, intent);
		record(r.startButton, r.recorder::getFilePath, () -> r.elapsedTicks, 60);
		return r;
	}

	static Intent world() {
		return new Intent().putExtra("goodnight_type", 3);
	}

	State.Goodnight lastGoodnight() {
		synchronized (server.state()) {
			State.Goodnight g = null;
			for (State.Goodnight x : server.state().goodnights.values()) g = x;
			return g;
		}
	}

	@Test
	public void gn7_gn10_recordAndPublishVoiceGoodnightToTheWorld() throws Exception {
		RecordWorldGoodnightActivity r = recorder(world());
		assertEquals("向世界说晚安", ((TextView) r.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals(View.VISIBLE, r.okButton.getVisibility());
		assertEquals(View.VISIBLE, r.addCardView.getVisibility());
		r.okButton.performClick();
		assertTrue(r.isFinishing());
		PostGoodnightActivity p = next(r, PostGoodnightActivity.class);
		p.postButton.performClick();
		waitForToast("发送成功，你的晚安已经飞向世界啦");
		assertEquals("√ 发送成功", p.postButton.getText().toString());
		State.Goodnight g = lastGoodnight();
		assertEquals(3, g.type);
		assertEquals(1, g.spread);
		assertArrayEquals(AMR, server.files().get(Files.VOICE, g.audio).data);
	}

	@Test
	public void gn7_tooShortRecordingIsRefused() throws Exception {
		RecordWorldGoodnightActivity r = start(RecordWorldGoodnightActivity.class, world());
		record(r.startButton, r.recorder::getFilePath, () -> r.elapsedTicks, 10);
		String tooShort = r.recorder.getFilePath();
		// pressed again before the short take's delayed stop
		r.startButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals("录音时间太短啦", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, r.okButton.getVisibility());
		assertNotEquals(tooShort, r.recorder.getFilePath());
		assertTrue("the new take still records", ReflectionHelpers.<Boolean>getField(r.recorder, "recording"));
		r.startButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	@Test
	public void gn7_bannedUserCannotRecord() {
		AppPrefs.getInstance(app).setMuteState(1);
		RecordWorldGoodnightActivity r = start(RecordWorldGoodnightActivity.class, world());
		assertTrue(r.isFinishing());
		assertEquals("抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释", ShadowToast.getTextOfLatestToast());
	}

	/** Picks a picture from the album and crops it, as the card screen's photo sheet does. */
	void pickPicture(CreateCardActivity card) throws Exception {
		File picture = new File(app.getExternalFilesDir(null), "moon.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		card.cardTopLayout.performClick();
		tapSheet("从手机相册选择");
		Intent album = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		shadowOf(card).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent cropIntent = shadowOf(card).peekNextStartedActivity();
		CropPictureActivity crop = next(card, CropPictureActivity.class);
		crop.findViewById(R.id.btn_confirm).performClick();
		shadowOf(card).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
		assertEquals(View.VISIBLE, card.cardImage.getVisibility());
	}

	@Test
	public void gn8_attachPictureCardToVoiceGoodnight() throws Exception {
		RecordWorldGoodnightActivity r = recorder(world());
		r.addCardView.performClick();
		Intent cardIntent = shadowOf(r).peekNextStartedActivity();
		CreateCardActivity card = next(r, CreateCardActivity.class);
		assertEquals("添加卡片(选填)", ((TextView) card.findViewById(R.id.tvTopTitle)).getText().toString());
		pickPicture(card);
		card.findViewById(R.id.btnTopRightBtn).performClick();
		assertEquals("请添加正文", ShadowToast.getTextOfLatestToast());
		card.cardTextEdit.setText("月亮也睡了");
		card.findViewById(R.id.btnTopRightBtn).performClick();
		assertTrue(card.isFinishing());
		shadowOf(r).receiveResult(cardIntent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertEquals(View.VISIBLE, r.cardPreviewLayout.getVisibility());
		r.okButton.performClick();
		PostGoodnightActivity p = next(r, PostGoodnightActivity.class);
		p.postButton.performClick();
		waitForToast("发送成功，你的晚安已经飞向世界啦");
		State.Goodnight g = lastGoodnight();
		assertEquals("月亮也睡了", g.content);
		assertTrue(server.files().get(Files.IMAGE, g.img).data.length > 0);
	}

	@Test
	public void gn8_cardTextWithoutPictureIsRefused() {
		CreateCardActivity card = start(CreateCardActivity.class, new Intent().putExtra("key_type", 1));
		card.cardTextEdit.setText("月亮也睡了");
		card.findViewById(R.id.btnTopRightBtn).performClick();
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
		assertFalse(card.isFinishing());
	}

	@Test
	public void gn9_cardOnlyGoodnightOncePerDay() throws Exception {
		Intent intent = new Intent().putExtra("goodnight_type", 3).putExtra("key_type", 2);
		CreateCardActivity card = start(CreateCardActivity.class, intent);
		assertEquals("注意：不推荐使用卡片晚安，一天只能发一次", ShadowToast.getTextOfLatestToast());
		pickPicture(card);
		card.cardTextEdit.setText("晚安，地球");
		card.findViewById(R.id.btnTopRightBtn).performClick();
		PostGoodnightActivity p = next(card, PostGoodnightActivity.class);
		p.postButton.performClick();
		waitForToast("发送成功，你的晚安已经飞向世界啦");
		assertEquals("晚安，地球", lastGoodnight().content);
		assertEquals("", lastGoodnight().audio);
		CreateCardActivity again = start(CreateCardActivity.class, intent);
		assertTrue(again.isFinishing());
		assertEquals("抱歉，24小时内只能发一次卡片晚安,推荐使用语音晚安", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gn11_shareNewGoodnightBeforeSending() throws Exception {
		Tencent.shared.clear();
		RecordWorldGoodnightActivity r = recorder(world());
		r.okButton.performClick();
		PostGoodnightActivity p = next(r, PostGoodnightActivity.class);
		p.findViewById(R.id.img_share_qq).performClick();
		waitFor("shared", () -> Tencent.shared.size() == 1);
		assertEquals("分享我的晚安祝福", Tencent.shared.get(0).getString("title"));
		State.Goodnight g = lastGoodnight();
		assertEquals(0, g.spread);
		p.postButton.performClick();
		waitForToast("发送成功，你的晚安已经飞向世界啦");
		assertEquals(1, g.spread);
	}

	@Test
	public void gn12_recordAndSendInOneStep() throws Exception {
		Intent intent = new Intent().putExtra("goodnight_type", 1).putExtra("to_uid", friend.uid);
		RecordGoodnightActivity r = start(RecordGoodnightActivity.class, intent);
		record(r.startButton, r.recorder::getFilePath, () -> r.elapsedTicks, 60);
		String path = r.recorder.getFilePath();
		r.okButton.performClick();
		waitForToast("发送成功，今晚Ta会收到你的晚安啦");
		assertTrue(r.isFinishing());
		assertFalse(new File(path).exists());
		synchronized (server.state()) {
			assertEquals(lastGoodnight().id, server.state().receipts.get(0).gid);
			assertEquals(friend.uid, server.state().receipts.get(0).uid);
		}
	}
}
