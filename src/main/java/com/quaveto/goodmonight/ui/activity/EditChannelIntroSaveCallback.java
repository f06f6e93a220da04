/*
 * Completes a channel-intro save request. The failure path and the reply path both dismiss the
 * progress dialog and make the save button clickable again. A status-1 reply returns the saved
 * text with result code 1 and closes the editor. Any other status shows the server's msg, and a
 * reply that cannot be parsed shows a retry toast.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存频道简介请求回调
 */
class EditChannelIntroSaveCallback extends com.b.a.c.a.d<String> {

    final EditChannelIntroActivity activity;
    /**
     * The text sent with the request, held so that success can return exactly it without reading
     * it back from the reply.
     */
    private final String introText;

    EditChannelIntroSaveCallback(EditChannelIntroActivity editChannelIntroActivity, String str) {
        activity = editChannelIntroActivity;
        introText = str;
    }

    @Override
    public void a(com.b.a.b.b cause, String message) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.context, "出错，请重试", Toast.LENGTH_SHORT).show();
        activity.saveButton.setClickable(true);
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        activity.progressDialog.dismiss();
        activity.saveButton.setClickable(true);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getInt("status") == 1) {
                Toast.makeText(activity.context, "已保存", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("data", introText);
                // Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the caller
                // has to test for 1 itself.
                activity.setResult(1, intent);
                activity.finish();
            } else {
                Toast.makeText(activity.context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity.context, "出错，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
