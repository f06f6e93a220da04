/*
 * Hides an item once its exit slide ends; the start, repeat and cancel callbacks do nothing.
 */
package com.quaveto.goodmonight.ui;

import android.animation.Animator;
import android.view.View;

class ItemExitListener
  implements Animator.AnimatorListener
{
  private final View itemView;
  final ItemExitRunnable task;
  
  ItemExitListener(ItemExitRunnable task, View itemView)
  {
    this.task = task;
    this.itemView = itemView;
  }
  
  @Override
  public void onAnimationCancel(Animator animator) {}
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    // INVISIBLE keeps the item's layout space, so the items still on screen do not shift while
    // their own exits run.
    this.itemView.setVisibility(View.INVISIBLE);
  }
  
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator) {}
}
