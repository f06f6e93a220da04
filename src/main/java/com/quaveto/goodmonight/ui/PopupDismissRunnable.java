package com.quaveto.goodmonight.ui;

/**
 * Posted from animateItemsOut to dismiss the popup after the exit slides are scheduled.
 */
class PopupDismissRunnable
  implements Runnable
{
  final MorePopupWindow popup;
  
  PopupDismissRunnable(MorePopupWindow paramMorePopupWindow)
  {
    this.popup = paramMorePopupWindow;
  }
  
  @Override
  public void run()
  {
    this.popup.dismiss();
  }
}
