/*
 * Handles Qzone share results the same way as QqShareListener, with the same toasts, log tag and
 * event names. Cancels and failures from both share targets are therefore counted under
 * share_qq_cancel and share_qq_failed.
 */
package com.quaveto.goodmonight.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

class QqShareListenerAlt implements IUiListener {
	private final Context context;
	
	QqShareListenerAlt(Context context) {
		this.context = context;
	}

	@Override
	public void onCancel() {
		Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
		
		MobclickAgent.onEvent(context, "share_qq_cancel");
	}

	@Override
	public void onComplete(Object response) {
		// Success shows only a toast; no event is sent.
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(context, "出错，请重试", Toast.LENGTH_SHORT).show();
		LogUtils.debug(QqShareHelper.TAG, "UiError， code：" + e.errorCode 
				+ ", msg：" + e.errorMessage
				+ ", detail： " + e.errorDetail);
		
		MobclickAgent.onEvent(context, "share_qq_failed");
	}
}
