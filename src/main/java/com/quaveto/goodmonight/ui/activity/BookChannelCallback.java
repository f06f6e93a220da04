/*
 * Handles the reply to a request that books or unbooks the current channel. b() shows a loading
 * dialog and both a(...) overloads dismiss it. On status 1 the reply flips channel.isBooked and
 * the button label, then posts message 1 to FragmentSpeed.handler when that static handler is set.
 * Any other status toasts the server's msg text.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Message;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.FragmentSpeed;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class BookChannelCallback extends com.b.a.c.a.d<String> {
    /**
     * Created only in b() and dismissed in both a(...) overloads, so those overloads depend on b()
     * having run first.
     */
    LoadingDialog loadingDialog;
    final ChannelShowBaseActivity activity;

    BookChannelCallback(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        super.b();
        loadingDialog = new LoadingDialog(activity.context, "");
        loadingDialog.show();
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        loadingDialog.dismiss();
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        loadingDialog.dismiss();
        LogUtils.debug("book_channel", "关注一个频道请求返回：" + response.a);
        try {
            JSONObject dataJson = new JSONObject(response.a);
            if (dataJson.getInt("status") == 1) {
                // The local flag is inverted rather than read from the reply, because status 1 is
                // taken as confirming whichever change was asked for. Booked shows
                // cancel_book_channel and unbooked shows book_channel.
                if (activity.channel.isBooked) {
                    activity.channel.isBooked = false;
                    activity.bookButton.setText(R.string.book_channel);
                } else {
                    activity.channel.isBooked = true;
                    activity.bookButton.setText(R.string.cancel_book_channel);
                }

                // The handler is static and may be null; the message with what = 1 is only sent
                // when it exists.
                if (FragmentSpeed.handler != null) {
                    Message msg = FragmentSpeed.handler.obtainMessage();
                    msg.what = 1;
                    msg.sendToTarget();
                }
            } else {
                Toast.makeText(activity.context, dataJson.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
