/*
 * Tracks one voice message through its upload. b builds a type-3 ChatPayload with the activity's
 * recorded seconds, creates its ChatMessage and keeps the recorder's file path. Either a later
 * sets the voice URL or marks failure, then calls updateMessageFrom. b must run first, while the
 * recorder still holds this recording's path.
 */
package com.quaveto.goodmonight.ui.chat;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class VoiceUploadCallback extends com.b.a.c.a.d<String> {
    ChatPayload payload;
    ChatMessage message;
    String audioPath;
    final ChatActivity activity;

    VoiceUploadCallback(ChatActivity chatActivity) {
        super();
        activity = chatActivity;
    }

    @Override
    public void b() {
        super.b();
        //创建语音消息
        payload = new ChatPayload();
        payload.setType(3);
        payload.setVoiceTime(activity.recordSeconds);
        message = activity.createMessage(payload);

        audioPath = activity.recorder.getFilePath();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "上传语音请求返回" + response.a);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            int status = jsonObject.getInt("status");
            // On status 1 the payload takes the audio URL from data. The local recording is
            // deleted only after updateMessageFrom has run.
            if (status == 1) {
                JSONObject data = jsonObject.optJSONObject("data");
                payload.setVoice(data.optString("audio"));
                activity.updateMessageFrom(message, payload);
                File audio = new File(audioPath);
                if (audio.exists()) {
                    audio.delete();
                }
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
                // Each failure path keeps the local file, sets voice to "-1" and sets message
                // status to 0 before updating. The image callback does not set a status.
                payload.setVoice("-1");
                message.setStatus(0);
                activity.updateMessageFrom(message, payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            payload.setVoice("-1");
            message.setStatus(0);
            activity.updateMessageFrom(message, payload);
        }
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        payload.setVoice("-1");
        message.setStatus(0);
        activity.updateMessageFrom(message, payload);
    }
}
