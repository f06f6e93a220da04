package com.quaveto.goodmonight.ui.setting;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;

import java.util.Arrays;

/**
 * 选择城市: the cities of the province passed as "province"; a tap answers with code 1.
 */
public class SelectCityCityActivity extends BaseActivity {
	String province;
	String[] cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		province = getIntent().getStringExtra("province");

		// province_cities lists each province's cities in the order of provinces.
		int index = Arrays.asList(getResources().getStringArray(R.array.provinces)).indexOf(province);
		TypedArray lists = getResources().obtainTypedArray(R.array.province_cities);
		cities = getResources().getStringArray(lists.getResourceId(index, 0));
		lists.recycle();

		((TextView) findViewById(R.id.tvTopTitle)).setText(province);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new SelectCityBackListener(this));
		ListView listView = (ListView) findViewById(R.id.lv_city);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
		listView.setOnItemClickListener(new SelectCityItemClickListener(this));
	}
}
