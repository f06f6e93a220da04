/*
 * Returns the tapped city to the caller: the list position indexes the activity's cities array,
 * the current province is added, and the screen finishes.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听器
 *
 */
class SelectCityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityCityActivity activity;

    SelectCityItemClickListener(SelectCityCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("city", activity.cities[position]);
        intent.putExtra("province", activity.province);
        // The result code is 1, not RESULT_OK, and carries "city" and "province" extras, which
        // matches what UserInfoActivity reads for its city request.
        activity.setResult(1, intent);
        activity.finish();
    }
}
