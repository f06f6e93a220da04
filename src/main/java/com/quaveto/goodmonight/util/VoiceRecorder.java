package com.quaveto.goodmonight.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceRecorder {
	private MediaRecorder recorder = null;
	private String filePath;
	Handler handler;
	double amplitude = 0;
	boolean recording = false;
	/**
	 * recording is cleared first so the AmplitudeUpdater loop ends on its next pass.
	 */
	public void stop(){
		if (recorder!=null) {
			recording=false;
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				System.out.print(e.getMessage());
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Stops and throws the recording away. Nothing was recorded when start2 found no storage.
	 */
	public void cancel() {
		stop();
		if (filePath != null) {
			deleteFile();
		}
	}
	
	/**
	 * Returns without recording when external storage is not mounted. Each new recording gets a random
	 * ".amr" name, and a recorder is built only when none exists. A call while one is running
	 * keeps the current filePath and recorder.
	 */
	public void start2(Context context,Handler handler) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {			
			return;
		}
		this.handler=handler;
		if (recorder != null) {
			return;
		}
		String  sdcardPath = AppUtils.getAudioDir(context)+"/";
		filePath =sdcardPath  + UUID.randomUUID().toString()+".amr";
		File file = new File(filePath).getParentFile();
		if (!file.exists()) {
			if (!file.mkdirs()) {
				LogUtils.debug("RecordMeter", "Path to file could not be created");
			}

		}
		
		if (recorder == null) {
			recorder = new MediaRecorder();
			// Source, output format and encoder are set before setOutputFile and prepare, the
			// order MediaRecorder requires.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/hq_100");
			 if (!file2.exists()) {
				 file2.mkdir();
		      }
			
			recorder.setOutputFile(filePath);
				try {
					recorder.prepare();
					recorder.start();
					amplitude=0.0;
				} catch (IllegalStateException e) {
					System.out.print(e.getMessage());
					recorder.release();
					recorder = null;
					return;
				} catch (IOException e) {
					System.out.print(e.getMessage());
					recorder.release();
					recorder = null;
					return;
				}
    			
    		// The flag is set before the polling thread starts, because AmplitudeUpdater loops
    		// only while it is true.
    		recording=true;
    		new Thread(new AmplitudeUpdater(this)).start();
		}
	}

	public void deleteFile() {
		File file = new File(getFilePath());
		if (file.exists()) {
			file.delete();
		}
	}

	public String getFilePath() {
		return filePath;
	}

	public double getAmplitude() {
		// The peak since the last call, divided by 2700. For example, a peak of 5400 gives 2.0.
		// Returns 0 after stop.
		return (recorder != null ? (recorder.getMaxAmplitude()/2700.0) : 0);
	}
}
