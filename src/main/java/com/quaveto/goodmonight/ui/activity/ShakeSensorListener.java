package com.quaveto.goodmonight.ui.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the accelerometer. A change between two readings larger than shakeThreshold (in g) counts
 * as a shake and is handed to the activity's handler.
 */
class ShakeSensorListener implements SensorEventListener {
	final ShakeActivity activity;
	private float lastX, lastY, lastZ;
	private boolean hasLast = false;

	ShakeSensorListener(ShakeActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		boolean compare = hasLast;
		lastX = x;
		lastY = y;
		lastZ = z;
		hasLast = true;
		// The first reading has nothing to compare with.
		if (compare && Math.sqrt(dx * dx + dy * dy + dz * dz) / SensorManager.GRAVITY_EARTH > activity.shakeThreshold) {
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Accuracy does not change how shakes are detected.
	}
}
