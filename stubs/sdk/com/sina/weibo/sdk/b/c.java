// Stand-in for the Weibo SDK's WeiboException
package com.sina.weibo.sdk.b;

public class c extends RuntimeException {
	public c(String message) {
		super(message);
	}
}
