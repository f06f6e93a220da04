/*
 * Removes one goodnight from the received list when a reply string reports status 1; any other
 * status shows the reply's msg. b() creates and shows a loading dialog that both a(...) overrides
 * dismiss first, so b() has to run before them.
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

class DeleteReceivedGoodnightCallback extends d<String> {
  final MyReceivedGoodnightFragment fragment;
  LoadingDialog dialog;
  private final Goodnight goodnight;

  DeleteReceivedGoodnightCallback(MyReceivedGoodnightFragment fragment, Goodnight goodnight) {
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
    LogUtils.debug(MyReceivedGoodnightFragment.TAG, "删除我的晚安请求返回" + response.a);
    try {
      JSONObject json = new JSONObject(response.a);
      if (json.getInt("status") == 1) {
        // The row is removed only after the reply confirms with status 1, so a rejected delete
        // leaves it in place.
        fragment.adapter.removeGoodnight(goodnight);
        // notifyCollectChanged runs after every removal, even when the removed goodnight was not
        // collected.
        fragment.notifyCollectChanged();
      } else {
        Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT)
            .show();
      }
    } catch (JSONException e) {
      // A reply that is not valid JSON, or has no status, is only printed to stderr and leaves the
      // list untouched.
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
