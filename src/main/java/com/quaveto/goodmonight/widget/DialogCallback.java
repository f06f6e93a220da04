package com.quaveto.goodmonight.widget;

/**
 * Called by MessageDialog when its button is pressed.
 */
public interface DialogCallback {

	void onConfirm();
}
