package com.quaveto.goodmonight.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.State;

public class BgCropJobsTest extends AppTest {

	private static void chooseInSheet(String text) {
		ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < sheet.getChildCount(); i++) {
			if (text.equals(((TextView) sheet.getChildAt(i)).getText().toString())) {
				sheet.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no sheet row " + text);
	}

	/** A picture in the album, as the gallery would hand it back. */
	private static File albumPicture(String name, int w, int h) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	private UserInfoActivity pickFromAlbum(File picture) {
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		profile.findViewById(R.id.layoutAvatar).performClick();
		chooseInSheet("从手机相册选择");
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return profile;
	}

	@Test
	public void bg15_pickAndCropAvatar() throws Exception {
		State.User me = signIn("me@example.com", "我");
		UserInfoActivity profile = pickFromAlbum(albumPicture("p.jpg", 400, 300));
		ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(3, crop.requestCode);
		CropPictureActivity cropper = Robolectric.buildActivity(CropPictureActivity.class, crop.intent).setup().get();
		cropper.findViewById(R.id.btn_confirm).performClick();
		assertEquals(1, shadowOf(cropper).getResultCode());
		Intent result = shadowOf(cropper).getResultIntent();
		Bitmap cropped = BitmapFactory.decodeFile(result.getStringExtra("tempFile"));
		assertEquals(cropped.getWidth(), cropped.getHeight());
		shadowOf(profile).receiveResult(crop.intent, 1, result);
		byte[] upload = Files.readAllBytes(new File(result.getStringExtra("tempFile")).toPath());
		waitFor("cropped picture as the avatar on the server", () -> Arrays.equals(upload, server.files().get(stubserver.Files.IMAGE, me.avatarHd).data));
	}

	@Test
	public void pickedFileThatIsNoPictureIsRefused() throws Exception {
		signIn("me@example.com", "我");
		File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		new FileOutputStream(text).close();
		UserInfoActivity profile = pickFromAlbum(text);
		assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(profile).getNextStartedActivityForResult());
	}
}
