package com.quaveto.goodmonight.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads an image in the background. A non-empty fileName keeps it as a JPEG of that name in
 * AppUtils.getImageDir (like the avatar files); a non-null target shows it.
 */
public class ImageLoader {

	public static void load(final Context context, final String url, final String fileName, final ImageView target) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap bitmap = AppUtils.downloadBitmap(url);
				if (bitmap != null && fileName != null && fileName.length() > 0) {
					File dir = new File(AppUtils.getImageDir(context));
					dir.mkdirs();
					try {
						FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && target != null) {
					target.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}
