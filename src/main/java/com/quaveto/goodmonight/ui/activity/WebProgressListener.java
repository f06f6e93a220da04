package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.widget.ProgressListener;

/**
 * Shows the progress bar while the reading page loads and marks the page loaded at 100.
 */
class WebProgressListener implements ProgressListener {
	final ReadsActivity activity;

	WebProgressListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(int progress) {
		activity.hasLoaded = progress == 100;
		activity.progressBar.setVisibility(activity.hasLoaded ? View.INVISIBLE : View.VISIBLE);
	}
}
