/*
 * Tracks one picture message through its upload. b creates a type-2 ChatPayload and, through the
 * activity, its ChatMessage. Whichever a runs later fills the image URLs and passes both objects
 * to updateMessageFrom. b must run before either a, since both use the payload and message it
 * sets.
 */
package com.quaveto.goodmonight.ui.chat;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback extends com.b.a.c.a.d<String> {
    ChatPayload payload;
    ChatMessage message;
    final ChatActivity activity;

    ImageUploadCallback(ChatActivity chatActivity) {
        super();
        activity = chatActivity;
    }

    @Override
    public void b() {
        super.b();

        payload = new ChatPayload();
        payload.setType(2);
        message = activity.createMessage(payload);
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "上传图片请求返回" + response.a);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            int status = jsonObject.getInt("status");
            // Status 1 takes the thumb and original URLs from data; any other status shows the msg
            // text from the response.
            if (status == 1) {
                JSONObject data = jsonObject.optJSONObject("data");
                payload.setThumbnailImage(data.optString("thumb"));
                payload.setOriginalImage(data.optString("original"));
                activity.updateMessageFrom(message, payload);
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
                // Every failure path (a bad status, unparsable JSON, or the two-argument a) writes
                // "-1" to both image fields before updating the message.
                payload.setThumbnailImage("-1");
                payload.setOriginalImage("-1");
                activity.updateMessageFrom(message, payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            payload.setThumbnailImage("-1");
            payload.setOriginalImage("-1");
            activity.updateMessageFrom(message, payload);
        }
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        payload.setThumbnailImage("-1");
        payload.setOriginalImage("-1");
        activity.updateMessageFrom(message, payload);
    }
}
