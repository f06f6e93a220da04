/*
 * Hands waveformView the amplitude scaled by 0.1 / 2000, so an amplitude of 10000 shows as 0.5 and
 * 20000 as 1.0.
 */
package com.quaveto.goodmonight.ui.activity;

class RecordWorldGoodnightVolumeRunnable implements Runnable {

	final RecordWorldGoodnightActivity activity;
	private final float amplitude;

	RecordWorldGoodnightVolumeRunnable(RecordWorldGoodnightActivity activity,
			float amplitude) {
		this.activity = activity;
		this.amplitude = amplitude;
	}

	@Override
	public void run() {
		activity.waveformView.setAmplitude(amplitude * 0.1F / 2000.0F);
	}
}
