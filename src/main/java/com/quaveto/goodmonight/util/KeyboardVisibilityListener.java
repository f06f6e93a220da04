/*
 * Callback pair for keyboard transitions; onKeyboardShown receives the detected height gap in
 * pixels.
 */
package com.quaveto.goodmonight.util;

/**
 * <p>
 * 键盘状态变化的监听器
 * </p>
 * 
 */
public interface KeyboardVisibilityListener {

	void onKeyboardHidden();

	void onKeyboardShown(int keyboardHeight);
}
