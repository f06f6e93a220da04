package com.quaveto.goodmonight.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Runs a detected shake on the main thread: sound or vibration, then the shake animation, whose end
 * (ShakeAnimationListener) sends the request.
 */
class ShakeHandler extends Handler {
	final ShakeActivity activity;

	ShakeHandler(ShakeActivity ctx) {
		activity = ctx;
	}

	@Override
	public void handleMessage(Message msg) {
		// Shakes while the image is still swinging or a good-night is being fetched start nothing new.
		if ((activity.shakeAnim.hasStarted() && !activity.shakeAnim.hasEnded())
				|| activity.loadingLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		activity.onShakeDetected();
		activity.shakeImage.startAnimation(activity.shakeAnim);
	}
}
