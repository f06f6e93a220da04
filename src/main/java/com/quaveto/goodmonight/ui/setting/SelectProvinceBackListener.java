/*
 * Closes the province list screen when the back view is clicked, by finishing that activity.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

/**
 * 返回按钮
 *
 */
class SelectProvinceBackListener implements View.OnClickListener {
    final SelectCityProvinceActivity activity;

    SelectProvinceBackListener(SelectCityProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
