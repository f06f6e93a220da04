/*
 * Hands the finished take to PostGoodnightActivity with its goodnight type, target uid, audio path
 * and card data, then closes the recording screen. Playback is stopped first.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.util.AppUtils;

import java.io.File;

class SendRecordClickListener implements View.OnClickListener {

    final RecordWorldGoodnightActivity activity;

    SendRecordClickListener(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recordController != null)
            activity.recordController.stopAndRelease();

        String path = activity.recorder.getFilePath();
        long size = AppUtils.getFileSize(new File(activity.recorder.getFilePath()));
        // A size below 1 byte, as with an empty recording, keeps the screen open and shows a toast
        // about recording permission instead of sending.
        if (size < 1) {
            Toast.makeText(activity.context, "录音异常或录音权限被禁止，请到手机系统设置中开启录音权限", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity.context, PostGoodnightActivity.class);
            intent.putExtra("key_goodnight_type", activity.goodnightType);
            intent.putExtra("key_to_uid", activity.toUid);
            intent.putExtra("key_audio", path);
            // Without a card, these are the empty strings left by ClearCardClickListener or
            // ResetRecordClickListener.
            intent.putExtra("key_card_img", activity.cardImagePath);
            intent.putExtra("key_card_text", activity.cardText);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
