/*
 * Reports a QQ share result to the user as a short toast. Cancel and error also record an
 * analytics event, and errors also log the SDK's code, message and detail under the helper's tag.
 * Success records no event.
 */
package com.quaveto.goodmonight.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

class QqShareListener implements IUiListener {
	private final Context context;
	
	QqShareListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCancel() {
		Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
		
		MobclickAgent.onEvent(context, "share_qq_cancel");
	}

	@Override
	public void onComplete(Object response) {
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
