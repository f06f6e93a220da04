/*
 * Flips one goodnight's collect flag once a reply string reports status 1, then redraws the list
 * and calls notifyCollectChanged. Any other status shows the reply's msg as a toast. b() creates
 * and shows the loading dialog that both a(...) overrides dismiss first, so b() has to run before
 * either of them.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;

import org.json.JSONException;
import org.json.JSONObject;

class CollectCallback extends d<String> {
    final MyReceivedGoodnightFragment fragment;
    /**
     * Null until b() runs; both a(...) overrides dismiss it.
     */
    LoadingDialog dialog;
    private final Goodnight goodnight;

    CollectCallback(MyReceivedGoodnightFragment fragment, Goodnight goodnight) {
        this.fragment = fragment;
        this.goodnight = goodnight;
    }

    @Override
    public void a(b error, String msg) {
        dialog.dismiss();
        Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void a(h<String> response) {
        dialog.dismiss();
        LogUtils.debug(MyReceivedGoodnightFragment.TAG, "收藏晚安请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            if (json.getInt("status") == 1) {
                // Toggle rule: 1 becomes 0, and any other value, such as 0 or an unexpected 2,
                // becomes 1.
                if (goodnight.is_collect == 1) {
                    // 之前被收藏
                    goodnight.is_collect = 0;
                } else {
                    goodnight.is_collect = 1;
                }
                // The adapter redraws first so the row shows the new flag; then
                // notifyCollectChanged runs on the fragment.
                fragment.adapter.notifyDataSetChanged();
                fragment.notifyCollectChanged();
            } else {
                Toast.makeText(fragment.context, json.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks status or msg, is only printed. The dialog
            // was already dismissed at the top, so the screen is not left blocked.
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
