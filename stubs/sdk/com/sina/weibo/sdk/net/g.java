// Stand-in for the Weibo SDK's RequestListener: hears a request's response text or its error
package com.sina.weibo.sdk.net;

public interface g {
	void a(String response);

	void a(com.sina.weibo.sdk.b.c e);
}
