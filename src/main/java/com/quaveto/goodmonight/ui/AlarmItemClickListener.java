/*
 * Opens SetAlarmActivity for the alarm tapped in a FragmentMine list, passing that Alarm as the
 * serializable extra "alarm" and waiting for a result.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.ui.activity.SetAlarmActivity;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentMine fragment;
	AlarmItemClickListener(FragmentMine _fragment) {
		fragment = _fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter must hold Alarm objects; any other item type makes this cast throw
		// ClassCastException.
		Alarm alarm = (Alarm) parent.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(), SetAlarmActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("alarm", alarm);
		intent.putExtras(bundle);
		// Started through the fragment with request code 1, so the result is delivered to the
		// fragment's onActivityResult.
		fragment.startActivityForResult(intent, 1);

	}
}
