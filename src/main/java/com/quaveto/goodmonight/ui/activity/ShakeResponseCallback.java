/*
 * Handles the shake request reply. Both outcomes show the tips text again and hide the loading
 * layout. A failure shows the HTTP failure toast, and a status 1 reply is parsed into a Goodnight
 * and offered in a dialog whose view button opens it through OpenGoodnightListener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ShakeResponseCallback extends com.b.a.c.a.d<String> {
    final ShakeActivity activity;

    ShakeResponseCallback(ShakeActivity ctx) {
        activity = ctx;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();

        activity.tipsText.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug("report", "摇一摇请求返回：" + response.a);

        // The loading views are reset before parsing, so they clear even when the JSON is
        // malformed.
        activity.tipsText.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);

        JSONObject json;

        try {
            json = new JSONObject(response.a);

            if (json.getInt("status") == 1) {
                // getJSONObject throws when data is missing, which lands in the catch; a missing
                // goodnight object passes null to Goodnight.parse.
                JSONObject data = json.getJSONObject("data");
                JSONObject goodnight = data.optJSONObject("goodnight");

                final Goodnight pGoodnight = Goodnight.parse(goodnight);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setMessage(" 摇到一条晚安");
                builder.setPositiveButton("查看", new OpenGoodnightListener(this, pGoodnight));
                // With a null listener, the cancel button only closes the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                AlertDialog dialog = builder.create();
                dialog.show();

            } else if (json.getInt("status") == 2) {
                // Status 2 and every other status both just show the server's msg.
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
