/*
 * Confirmation handler for the Dyd tile's notice dialog. Its onConfirm has an empty body, so
 * confirming changes nothing.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class SquareDydDialogCallback implements DialogCallback {

	final SquareDydScreenClickListener owner;

	SquareDydDialogCallback(SquareDydScreenClickListener pOwner) {
		owner = pOwner;
	}

	@Override
	public void onConfirm() {
		
	}

}
