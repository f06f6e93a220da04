/*
 * Drives the UI around a withdrawal request from DrawcashActivity for a fixed amount. b shows a
 * LoadingDialog that both a methods dismiss, so b must run before either of them or loadingDialog
 * is still null. The one-argument a parses the string in the response's field a as JSON and
 * branches on status. Status 1 deducts the amount from the stored balance, 2 reports an
 * insufficient balance, and any other value shows the server's msg.
 */
package com.quaveto.goodmonight.ui.task;

import android.widget.Toast;

import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.quaveto.goodmonight.widget.MessageDialog;

import org.json.JSONObject;

class DrawcashCallback extends com.b.a.c.a.d<String> {
    final DrawcashActivity activity;
    private final int amount;
    LoadingDialog loadingDialog;

    DrawcashCallback(DrawcashActivity drawcashActivity, int i) {
        this.activity = drawcashActivity;
        this.amount = i;
    }

    @Override
    public void b() {
        super.b();
        this.loadingDialog = new LoadingDialog(this.activity, "");
        this.loadingDialog.show();
    }

    @Override
    public void a(com.b.a.c.h<String> httpResponse) {
        this.loadingDialog.dismiss();
        LogUtils.debug(this.activity.TAG, "提现请求返回：" + httpResponse.a);
        try {
            JSONObject jSONObject = new JSONObject(httpResponse.a);
            if (jSONObject.getInt("status") == 1) {
                // The dialog is built before the deduction; a missing msg leaves its text empty
                // and the balance update still runs.
                new MessageDialog(this.activity, "√申请已经成功提交", jSONObject.optString("msg"), null, new DrawcashSuccessDialogCallback(this)).show();
                // The balance drops locally by the amount; for example, 45.5 minus 30 leaves 15.5.
                // That value is saved through UserInfoStore and then shown via
                // AppUtils.formatFloat.
                this.activity.userInfo.balance -= this.amount;
                UserInfoStore.saveUserInfo(this.activity, this.activity.userInfo);
                this.activity.balanceView.setText(AppUtils.formatFloat(this.activity.userInfo.balance));
            } else if (jSONObject.getInt("status") == 2) {
                new MessageDialog(this.activity, "×余额不足", "您当前的余额不足" + this.amount + "元，不能进行此金额提现。", null, new DrawcashInsufficientDialogCallback(this)).show();
            } else {
                // getString throws if msg is absent, which lands in the catch below.
                new MessageDialog(this.activity, "×出错了", jSONObject.getString("msg"), null, new DrawcashErrorDialogCallback(this)).show();
            }
        } catch (Exception e) {
            // Catching Exception covers bad JSON and failures while saving or updating the view,
            // and all of them are reported by the same toast.
            e.printStackTrace();
            Toast.makeText(this.activity, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void a(com.b.a.b.b httpException, String str) {
        this.loadingDialog.dismiss();
        Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
