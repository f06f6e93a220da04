package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.account.WeiboTokenStore;
import com.quaveto.goodmonight.widget.LoadingDialog;

/**
 * Weibo authorization for a share: a valid token is saved and the status is posted at once.
 */
class ShareAuthListener implements com.sina.weibo.sdk.a.c {
	final ShareWeiboActivity activity;

	ShareAuthListener(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		Toast.makeText(activity.context, "取消授权", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(Bundle values) {
		activity.weiboApi = com.sina.weibo.sdk.a.b.a(values);
		if (activity.weiboApi.a()) {
			WeiboTokenStore.saveToken(activity.context, activity.weiboApi);
			activity.loadingDialog = new LoadingDialog(activity.context, "");
			activity.loadingDialog.show();
			activity.shareToWeibo();
		} else {
			String code = values.getString("code");
			String message = "授权失败";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		Toast.makeText(activity.context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
