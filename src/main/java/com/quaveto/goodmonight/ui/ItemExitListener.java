package com.quaveto.goodmonight.ui;

import android.animation.Animator;
import android.view.View;

/**
 * Hides an item after its exit slide ends. A cancelled animation leaves the item visible.
 */
class ItemExitListener
  implements Animator.AnimatorListener
{
  private final View itemView;
  final ItemExitRunnable task;
  
  ItemExitListener(ItemExitRunnable paramItemExitRunnable, View paramView)
  {
    this.task = paramItemExitRunnable;
    this.itemView = paramView;
  }
  
  @Override
  public void onAnimationCancel(Animator paramAnimator) {}
  
  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    // INVISIBLE keeps the item's space in the layout.
    this.itemView.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animator paramAnimator) {}
  
  @Override
  public void onAnimationStart(Animator paramAnimator) {}
}
