/*
 * Confirmation handler for the Kuguo screen tile's notice dialog. Its onConfirm has an empty body,
 * so confirming changes nothing.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class SquareKuguoDialogCallback implements DialogCallback {
	
	final SquareKuguoScreenClickListener owner;
	
	SquareKuguoDialogCallback(SquareKuguoScreenClickListener pOwner) {
		owner = pOwner;
	}
	
	@Override
	public void onConfirm() {
		
	}

}
