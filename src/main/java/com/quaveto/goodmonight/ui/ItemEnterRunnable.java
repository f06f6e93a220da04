/*
 * Slides one popup item up into place. It makes the view visible and animates translationY from
 * 600 px to 0 over 400 ms through a BackEaseEvaluator, so the item overshoots a little before it
 * settles.
 */
package com.quaveto.goodmonight.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

class ItemEnterRunnable
  implements Runnable
{
  private final View itemView;
  final MorePopupWindow popup;
  
  ItemEnterRunnable(MorePopupWindow popup, View itemView)
  {
    this.popup = popup;
    this.itemView = itemView;
  }
  
  @Override
  public void run()
  {
    this.itemView.setVisibility(View.VISIBLE);
    ValueAnimator localValueAnimator = ObjectAnimator.ofFloat(this.itemView, "translationY", new float[] { 600.0F, 0F });
    localValueAnimator.setDuration(400L);
    BackEaseEvaluator localEaseEvaluator = new BackEaseEvaluator(this.popup);
    // The evaluator's duration only scales the fraction and then unscales it, so 250 does not
    // shorten the 400 ms animation; any non-zero value gives the same curve.
    localEaseEvaluator.setDuration(250.0F);
    localValueAnimator.setEvaluator(localEaseEvaluator);
    localValueAnimator.start();
  }
}
