/*
 * Dismisses the popup when run; animateItemsOut posts it to fire after the exit slides begin.
 */
package com.quaveto.goodmonight.ui;

class PopupDismissRunnable
  implements Runnable
{
  final MorePopupWindow popup;
  
  PopupDismissRunnable(MorePopupWindow popup)
  {
    this.popup = popup;
  }
  
  @Override
  public void run()
  {
    this.popup.dismiss();
  }
}
