/*
 * Implements both a callbacks for LoginActivity. The exception one passes its message with
 * "status" to com.sina.weibo.sdk.d.f.c and records the "weibo_invite_status_err" analytics event.
 */
package com.quaveto.goodmonight.ui.activity;

import com.umeng.analytics.MobclickAgent;

/**
 * 微博邀请请求回调
 * 
 */
class InviteResultListener implements com.sina.weibo.sdk.net.g {
	final LoginActivity activity;

	InviteResultListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		response.startsWith("{\"created_at\"");
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		com.sina.weibo.sdk.d.f.c("status", e.getMessage());
		com.sina.weibo.sdk.c.a.a errorMessage = com.sina.weibo.sdk.c.a.a.a(e.getMessage());
		MobclickAgent.onEvent(activity.context, "weibo_invite_status_err");
	}
}
