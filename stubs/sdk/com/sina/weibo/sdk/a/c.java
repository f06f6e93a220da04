// Stand-in for the Weibo SDK's WeiboAuthListener: hears a cancel, the authorisation values, or an error
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public interface c {
	void a();

	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c e);
}
