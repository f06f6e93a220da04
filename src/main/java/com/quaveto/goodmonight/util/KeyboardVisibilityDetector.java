/*
 * Detects the soft keyboard by watching layout passes of a view. On each pass it compares the root
 * view height with the visible window frame and treats a gap over 100 pixels as the keyboard being
 * up. Only transitions are reported, so listeners get one shown or hidden call per change, with
 * the gap passed as the keyboard height.
 */
package com.quaveto.goodmonight.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * 监听Keyboard状态改变的监听器
 * </p>
 * 
 */
public class KeyboardVisibilityDetector implements
		ViewTreeObserver.OnGlobalLayoutListener {

	private final View view;
	/**
	 * Sets the state for the first comparison; passing true means the first large gap is not
	 * reported.
	 */
	private boolean keyboardShown;
	private int keyboardHeight;// 键盘高度

	/**
	 * Listeners are only ever added, never removed, and null entries are skipped when notifying.
	 */
	private final List<KeyboardVisibilityListener> listeners = new LinkedList<KeyboardVisibilityListener>();

	public KeyboardVisibilityDetector(View view) {
		this(view, false);
	}

	public KeyboardVisibilityDetector(View view, boolean keyboardShown) {
		this.view = view;
		this.keyboardShown = keyboardShown;

		// Registering in the constructor starts detection at once.
		view.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	private void notifyKeyboardHidden() {
		for (KeyboardVisibilityListener listener : listeners) {
			if (listener != null) {
				listener.onKeyboardHidden();
			}
		}
	}

	private void notifyKeyboardShown(int keyboardHeight) {
		this.keyboardHeight = keyboardHeight;

		for (KeyboardVisibilityListener listener : listeners) {
			if (listener != null) {
				listener.onKeyboardShown(keyboardHeight);
			}
		}
	}

	/**
	 * 添加Keyboard状态改变的监听器
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addListener(KeyboardVisibilityListener listener) {
		listeners.add(listener);
	}

	@Override
	public void onGlobalLayout() {
		Rect rect = new Rect();
		view.getWindowVisibleDisplayFrame(rect);
		final int screenHeight = view.getRootView().getHeight();
		// For example, a root height of 1920 with a frame from 0 to 1100 gives a gap of 820, which
		// reports shown(820). A gap of exactly 100 changes nothing in either direction.
		final int heightDiff = screenHeight - (rect.bottom - rect.top);
		if (!keyboardShown && heightDiff > 100) {
			keyboardShown = true;
			notifyKeyboardShown(heightDiff);
		} else if (keyboardShown && heightDiff < 100) {
			keyboardShown = false;
			notifyKeyboardHidden();
		}

	}

}
