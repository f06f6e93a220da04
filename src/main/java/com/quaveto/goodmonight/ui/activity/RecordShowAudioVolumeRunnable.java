/*
 * Feeds waveformView the amplitude times 0.1 / 2000, so 20000 maps to 1.0 and 4000 maps to 0.2.
 */
package com.quaveto.goodmonight.ui.activity;

class RecordShowAudioVolumeRunnable implements Runnable {

	final RecordShowAudioActivity activity;
	private final float amplitude;

	RecordShowAudioVolumeRunnable(RecordShowAudioActivity activity,
			float amplitude) {
		this.activity = activity;
		this.amplitude = amplitude;
	}

	@Override
	public void run() {
		activity.waveformView.setAmplitude(amplitude * 0.1F / 2000.0F);
	}
}
