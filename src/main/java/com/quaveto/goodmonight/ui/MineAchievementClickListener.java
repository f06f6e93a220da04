/*
 * On click, hides the new-achievement badge if it is still shown, drops the fragment's reference
 * to it, and stores 1 as the new-tips flag so FragmentMine does not recreate it. Then opens
 * AchievementActivity.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.AchievementActivity;

class MineAchievementClickListener implements View.OnClickListener {
    final FragmentMine fragment;

    MineAchievementClickListener(FragmentMine fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        if (fragment.achievementBadge != null) {
            fragment.achievementBadge.hide();
            fragment.achievementBadge = null;
            fragment.prefs.setNewTipsAchievement(1);
        }

        Intent intent = new Intent(fragment.context, AchievementActivity.class);
        fragment.startActivity(intent);
    }
}
