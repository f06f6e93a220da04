package com.quaveto.goodmonight.widget;

/**
 * Receives the item tapped in an ActionSheetDialog.
 */
public interface MenuActionListener {

	/**
	 * @param position 0-based index of the tapped item, in the order the items were added
	 */
	void onMenuItemSelected(int position);
}
