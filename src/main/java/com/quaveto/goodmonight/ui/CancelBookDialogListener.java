/*
 * Confirm-button handler for the dialog that SpeedItemLongClickListener opens. When tapped, it
 * reads the Channel at the stored position from the list and passes it to the owning
 * FragmentSpeed's updateChannelBooking.
 */
package com.quaveto.goodmonight.ui;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Channel;

class CancelBookDialogListener implements
        android.content.DialogInterface.OnClickListener {
    private final AdapterView parent;
    private final int position;
    final SpeedItemLongClickListener lsnr;

    CancelBookDialogListener(SpeedItemLongClickListener lsnr, AdapterView parent, int position) {
        this.lsnr = lsnr;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position is captured when the dialog opens, and the item is read from the list only
        // when the button is tapped.
        Channel channel = (Channel) parent
                .getItemAtPosition(position);
        lsnr.fragment.updateChannelBooking(channel);
    }

}
