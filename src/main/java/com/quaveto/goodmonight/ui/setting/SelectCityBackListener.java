/*
 * Closes the city list screen when the back view is clicked, by finishing that activity.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

/**
 * 返回按钮
 *
 */
class SelectCityBackListener implements View.OnClickListener {
    final SelectCityCityActivity activity;

    SelectCityBackListener(SelectCityCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
