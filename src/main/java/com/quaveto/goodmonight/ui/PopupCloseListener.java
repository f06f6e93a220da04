/*
 * Starts the popup's exit animation from the close button, but only while the popup is showing, so
 * taps after it is dismissed do nothing.
 */
package com.quaveto.goodmonight.ui;

import android.view.View;

class PopupCloseListener
  implements View.OnClickListener
{
  final MorePopupWindow popup;
  
  PopupCloseListener(MorePopupWindow popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.popup.isShowing()) {
      this.popup.animateItemsOut(this.popup.animWrap);
    }
  }
}
