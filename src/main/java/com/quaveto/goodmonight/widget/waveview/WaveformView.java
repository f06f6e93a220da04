package com.quaveto.goodmonight.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording level as circles around the view's centre: the louder, the wider they spread.
 */
public class WaveformView extends View {

	private static final int CIRCLES = 3;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float amplitude;

	public WaveformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFFFFFFFF);
	}

	/**
	 * @param amplitude level of the last sample, 0 for silence; about 1 for a loud voice
	 */
	public void setAmplitude(float amplitude) {
		this.amplitude = Math.min(amplitude, 1.0F);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float maxRadius = Math.min(getWidth(), getHeight()) / 2.0F - paint.getStrokeWidth();
		float minRadius = maxRadius / 3;
		for (int i = 1; i <= CIRCLES; i++) {
			paint.setAlpha(255 * (CIRCLES + 1 - i) / (CIRCLES + 1));
			canvas.drawCircle(getWidth() / 2.0F, getHeight() / 2.0F, minRadius + (maxRadius - minRadius) * amplitude * i / CIRCLES, paint);
		}
	}
}
