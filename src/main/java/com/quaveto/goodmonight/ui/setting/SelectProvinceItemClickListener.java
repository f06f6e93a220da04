/*
 * Opens the city list for the tapped province, where the list position indexes the activity's
 * provinces array, and waits for that screen's result.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听器
 *
 */
class SelectProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityProvinceActivity activity;

    SelectProvinceItemClickListener(SelectCityProvinceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, SelectCityCityActivity.class);
        intent.putExtra("province", activity.provinces[position]);
        // Request code 1 marks the city pick, and the city screen answers it with result code 1
        // and extras holding the city and province.
        activity.startActivityForResult(intent, 1);
    }

}
