/*
 * Action sheet listener for ChannelShowActivity. Button 0 calls captureImage, button 1 calls
 * pickImage, and any other index does nothing. The indexes follow the item order in
 * ChannelShowPhotoClickListener.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;

class ChannelShowMenuListener implements ActionListener
{

	final ChannelShowActivity activity;

	ChannelShowMenuListener(ChannelShowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(int whichButton)
	{
		switch (whichButton)
		{
			case 0:
				activity.captureImage();
				break;
			case 1:
				activity.pickImage();
				break;
		}
	}

}
