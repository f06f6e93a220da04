/*
 * While the recorder's recording flag is set, every 90 ms this blends the latest amplitude into a
 * running value and posts it, scaled by 9600, as message 4097 to the recorder's handler.
 */
package com.quaveto.goodmonight.util;

import android.os.Message;

/**
 * Polls the smoothed amplitude of the recorder and posts it to the recorder's handler.
 */
class AmplitudeUpdater implements Runnable {
    final VoiceRecorder recorder;

    AmplitudeUpdater(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        while (recorder.recording) {
            if(recorder.handler!=null){
            	 // New reading weighs 0.6 and old value 0.4. For example, starting at 0, two
            	 // readings of 1.0 give 0.6 and then 0.84.
            	 recorder.amplitude = 0.6 * recorder.getAmplitude() + 0.4 * recorder.amplitude;
            	Message msg = recorder.handler.obtainMessage(
4097, (float) recorder.amplitude * 9600.0F);
            	recorder.handler.sendMessage(msg);
            }

            try {
                Thread.sleep(90);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }
}
