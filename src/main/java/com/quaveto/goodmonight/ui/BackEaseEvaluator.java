/*
 * Maps an animation fraction to a float on a back ease-out curve, so the value runs slightly past
 * the end value and settles back. evaluate unboxes the start and end values and passes them to
 * interpolate, which scales the fraction by duration before easeOutBack divides it out again.
 * setDuration needs a non-zero value before use, since the constructor leaves it at zero.
 */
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
  
  public BackEaseEvaluator(MorePopupWindow popup)
  {
    this.popup = popup;
    this.overshoot = 1.70158F;
    this.duration = 0F;
  }
  
  // Back ease-out curve that overshoots the end value before settling
  public Float easeOutBack(float t, float b, float c, float d)
  {
    float f = overshoot;
    // With t = fraction * d, this becomes fraction - 1, which runs from -1 at the start to 0 at
    // the end.
    t = t / d - 1F;
    // At fraction 0, t is -1 and the factor is 0, giving b; at 1 the factor is 1, giving b + c; at
    // 0.8, t = -0.2 and the factor is about 1.046, which is 4.6% past the end.
    return Float.valueOf(b + c * (1F + t * ((1F + f) * t + f) * t));
  }
  
  public Float interpolate(float fraction, Float startValue, Float endValue)
  {
    return easeOutBack(fraction * duration, startValue.floatValue(), endValue.floatValue() - startValue.floatValue(), duration);
  }
  
  public void setDuration(float duration)
  {
    this.duration = duration;
  }
  
  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue)
  {
    return interpolate(fraction, (Float)startValue, (Float)endValue);
  }
}
