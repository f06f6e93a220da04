package com.quaveto.goodmonight.ui;

import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public class BackEaseEvaluator
  implements TypeEvaluator
{
  float duration=0F;
  final MorePopupWindow popup;
  private final float overshoot;
  
  public BackEaseEvaluator(MorePopupWindow paramMorePopupWindow)
  {
    this.popup = paramMorePopupWindow;
    this.overshoot = 1.70158F;
    this.duration = 0F;
  }
  
  // Back ease-out curve that overshoots the end value before settling
  public Float easeOutBack(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4)
  {
    float f = overshoot;
    paramFloat1 = paramFloat1 / paramFloat4 - 1F;
    // With t = fraction - 1, the result is b + c*(1 + t*t*((s+1)*t + s)). Fraction 0 gives b, 1
    // gives b + c, and 0.5 gives about b + 1.088c.
    return Float.valueOf(paramFloat2 + paramFloat3 * (1F + paramFloat1 * ((1F + f) * paramFloat1 + f) * paramFloat1));
  }
  
  public Float interpolate(float paramFloat, Float paramFloat1, Float paramFloat2)
  {
    // Time is the fraction times duration and is divided by duration again, so duration cancels. A
    // duration of 0 yields NaN.
    return easeOutBack(paramFloat * duration, paramFloat1.floatValue(), paramFloat2.floatValue() - paramFloat1.floatValue(), duration);
  }
  
  public void setDuration(float paramFloat)
  {
    this.duration = paramFloat;
  }
  
  @Override
  public Object evaluate(float paramFloat, Object paramObject1, Object paramObject2)
  {
    return interpolate(paramFloat, (Float)paramObject1, (Float)paramObject2);
  }
}
