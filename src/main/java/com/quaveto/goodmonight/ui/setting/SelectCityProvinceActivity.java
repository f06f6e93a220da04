package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;

/**
 * 选择省份: the first step of picking a city. The city page's answer (code 1 with "city" and
 * "province") is passed on unchanged to whoever opened this page.
 */
public class SelectCityProvinceActivity extends BaseActivity {
	String[] provinces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		provinces = getResources().getStringArray(R.array.provinces);

		((TextView) findViewById(R.id.tvTopTitle)).setText("选择省份");
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new SelectProvinceBackListener(this));
		ListView listView = (ListView) findViewById(R.id.lv_city);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, provinces));
		listView.setOnItemClickListener(new SelectProvinceItemClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A city was chosen (request 1, code 1); backing out of the city list keeps this page open.
		if (requestCode == 1 && resultCode == 1) {
			setResult(1, data);
			finish();
		}
	}
}
