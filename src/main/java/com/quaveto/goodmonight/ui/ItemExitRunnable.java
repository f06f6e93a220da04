/*
 * Slides one popup item down out of view. translationY goes from 0 to 600 px over 200 ms through a
 * BackEaseEvaluator, and an ItemExitListener hides the view when the animation ends.
 */
package com.quaveto.goodmonight.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

class ItemExitRunnable
  implements Runnable
{
  private final View itemView;
  final MorePopupWindow popup;
  
  ItemExitRunnable(MorePopupWindow popup, View itemView)
  {
    this.popup = popup;
    this.itemView = itemView;
  }
  
  @Override
  public void run()
  {
    // Visibility is set first, so an item still hidden by animateItemsIn, whose enter slide has
    // not yet run, also shows its exit slide.
    this.itemView.setVisibility(View.VISIBLE);
    ValueAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.itemView, "translationY", new float[] { 0F, 600.0F });
    localObjectAnimator.setDuration(200L);
    BackEaseEvaluator localEaseEvaluator = new BackEaseEvaluator(this.popup);
    localEaseEvaluator.setDuration(100.0F);
    localObjectAnimator.setEvaluator(localEaseEvaluator);
    localObjectAnimator.start();
    localObjectAnimator.addListener(new ItemExitListener(this, this.itemView));
  }
}
