package com.quaveto.goodmonight.widget;

/**
 * Type of a web page's loading listener.
 */
public interface ProgressListener {

	/** @param progress the page's loading progress, 0 to 100 */
	void onProgressChanged(int progress);
}
