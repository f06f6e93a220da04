/*
 * Passes report menu positions 0, 1 and 2 straight to reportShow as the reason type; any other
 * position does nothing and sends no request.
 */
package com.quaveto.goodmonight.adapter;

import com.quaveto.goodmonight.widget.ActionListener;

class ReportMenuListener implements ActionListener {
    final BaseShowViewHolder holder;

    ReportMenuListener(BaseShowViewHolder baseShowViewHolder) {
        holder = baseShowViewHolder;
    }

    @Override
    public void onMenuItemSelected(int position) {
        switch (position) {
            case 0:
                holder.reportShow(0);
                break;
            case 1:
                holder.reportShow(1);
                break;
            case 2:
                holder.reportShow(2);
                break;
        }
    }
}
