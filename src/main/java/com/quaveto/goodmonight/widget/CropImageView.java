package com.quaveto.goodmonight.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture in a square cut from its centre; getCroppedBitmap returns that same square.
 */
public class CropImageView extends ImageView {
	/** Longest side of the cropped picture, in pixels. */
	private static final int MAX_SIZE = 640;
	private Bitmap bitmap;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// As high as it is wide, so the picture shown is the part that will be kept.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	/** The centred square of the picture, scaled down to at most MAX_SIZE a side. */
	public Bitmap getCroppedBitmap() {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		return side > MAX_SIZE ? Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true) : square;
	}
}
