// Stand-in for the QQ SDK's IUiListener: hears a share's answer, error or cancel
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
