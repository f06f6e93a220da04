/*
 * Handles the reply to a request that takes a goodnight out of the fragment's collected list, and
 * holds the goodnight to remove. b() calls super.b() and then shows a LoadingDialog. Both a(...)
 * overrides dismiss that dialog first, so b() has to run before either of them. When response.a
 * parses as JSON with status 1, the goodnight leaves the adapter, the empty layout replaces the
 * list if no rows remain, and refreshReceivedList() runs. Any other status shows the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CancelCollectCallback extends d<String> {

    final MyCollectGoodnightFragment fragment;
    private final Goodnight goodnight;
    /**
     * Stays null until b() creates it.
     */
    LoadingDialog dialog;

    CancelCollectCallback(MyCollectGoodnightFragment fragment, Goodnight goodnight) {
        this.fragment = fragment;
        this.goodnight = goodnight;
    }

    @Override
    public void a(b error, String content) {
        dialog.dismiss();
        Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h<String> response) {
        dialog.dismiss();
        LogUtils.debug(fragment.TAG, "收藏晚安请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            if (json.getInt("status") == 1) {
                fragment.adapter.removeGoodnight(goodnight);
                // Example: removing the only remaining item leaves a count of 0, so emptyLayout
                // shows and the list is hidden.
                if (fragment.adapter.getCount() < 1) {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.refreshListView.setVisibility(View.GONE);
                }
                // Runs after the removal and any layout switch, and only on status 1.
                fragment.refreshReceivedList();
            } else {
                Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b() {
        super.b();
        dialog = new LoadingDialog(fragment.context, null);
        dialog.show();
    }
}
