package com.quaveto.goodmonight.ui.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.BitmapUtils;
import com.quaveto.goodmonight.widget.CropImageView;

/**
 * 裁剪图片: shows the picture at "photo_path"; confirming writes the square crop to a temp file
 * and answers with result code 1 and "tempFile".
 */
public class CropPictureActivity extends BaseActivity {
	CropImageView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_picture);
		cropView = (CropImageView) findViewById(R.id.crop_view);

		// Camera pictures are large, so the file is decoded at a reduced size.
		Bitmap picture = BitmapUtils.decodeSampled(getIntent().getStringExtra("photo_path"));
		if (picture == null) {
			Toast.makeText(context, "选择图片文件不正确", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		cropView.setImageBitmap(picture);

		findViewById(R.id.btn_cancel).setOnClickListener(new CropCancelClickListener(this));
		findViewById(R.id.btn_confirm).setOnClickListener(new CropConfirmClickListener(this));
	}
}
