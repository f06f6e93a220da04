/*
 * When the shake animation ends, checks shake access or goes straight to the shake request,
 * depending on the stored ac_shake flag.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.animation.Animation;

class ShakeAnimationListener implements Animation.AnimationListener {
    final ShakeActivity activity;

    ShakeAnimationListener(ShakeActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        // Only a stored value of exactly 1 skips the access check.
        if (activity.flagStore.getInt("ac_shake") != 1) {
            activity.checkShakeAccess();
        } else {
            activity.requestShake();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
