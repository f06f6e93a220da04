/*
 * Saves the cropped bitmap as a JPEG in the app's temp image folder and returns its path to the
 * caller in the extra tempFile.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.quaveto.goodmonight.util.AppUtils;

class CropConfirmClickListener implements View.OnClickListener {
	final CropPictureActivity activity;
	
	CropConfirmClickListener(final CropPictureActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Bitmap pic = activity.cropView.getCroppedBitmap();
        String tempDir = AppUtils.getImageDir(activity.getApplication()) + "/temp/";
        File temp = new File(tempDir);
        // mkdirs also creates missing parent folders; if it fails, the FileOutputStream below
        // throws and the catch handles it.
        if (!temp.exists()) {
            temp.mkdirs();
        }
        // A fixed name means each confirm overwrites the previous crop.
        String filename = tempDir + "croped_picture.jpeg";
        try {
            FileOutputStream out = new FileOutputStream(filename);
            // Quality 100 is the top of the 0 to 100 JPEG scale.
            pic.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Intent data = new Intent();
            data.putExtra("tempFile", filename);
            activity.setResult(1, data);
            activity.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
	}

}
