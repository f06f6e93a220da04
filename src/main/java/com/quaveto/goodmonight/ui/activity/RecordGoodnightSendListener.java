/*
 * Sends the finished recording: it stops any playback, measures the recorder's file with
 * AppUtils.getFileSize and passes the path to uploadAudio only when the size is at least 1.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.util.AppUtils;

import java.io.File;

class RecordGoodnightSendListener implements View.OnClickListener {

	final RecordGoodnightActivity activity;

	RecordGoodnightSendListener(RecordGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (activity.recordController != null) {
			activity.recordController.stopAndRelease();
		}
		final String filePath = activity.recorder.getFilePath();

		// 检查文件大小
		File file = new File(activity.recorder.getFilePath());
		long size = AppUtils.getFileSize(file);

		// A zero-byte file lands here and shows the permission toast instead of uploading.
		if (size < 1) {
			// 录音异常，提示未打开录音权限
			Toast.makeText(activity.context,
					"录音异常或录音权限被禁止，请到手机系统设置中开启录音权限", Toast.LENGTH_LONG)
					.show();
		} else {
			activity.uploadAudio(filePath);
		}
	}

}
