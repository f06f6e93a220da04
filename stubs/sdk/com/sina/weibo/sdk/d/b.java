// Stand-in for the Weibo SDK's StatusesAPI under its other name: the same as com.sina.weibo.sdk.c.b
package com.sina.weibo.sdk.d;

import android.content.Context;

public class b extends com.sina.weibo.sdk.c.b {
	public b(Context context, String appKey, com.sina.weibo.sdk.a.b token) {
		super(context, appKey, token);
	}
}
