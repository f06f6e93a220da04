// Stand-in for the QQ SDK's IUiListener under its obfuscated name (used by the login side)
package com.tencent.tauth;

public interface b {
	void onComplete(Object response);

	void onError(d error);

	void onCancel();
}
