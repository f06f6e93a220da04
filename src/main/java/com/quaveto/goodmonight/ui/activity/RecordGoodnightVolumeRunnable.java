/*
 * Scales the amplitude by 0.1 / 2000 for waveformView, so an amplitude of 20000 becomes 1.0 and
 * 2000 becomes 0.1.
 */
package com.quaveto.goodmonight.ui.activity;

class RecordGoodnightVolumeRunnable implements Runnable {

	final RecordGoodnightActivity activity;
	private final float amplitude;

	RecordGoodnightVolumeRunnable(RecordGoodnightActivity activity,
			float amplitude) {
		this.activity = activity;
		this.amplitude = amplitude;
	}

	@Override
	public void run() {
		activity.waveformView.setAmplitude(amplitude * 0.1F / 2000.0F);
	}
}
