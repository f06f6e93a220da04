/*
 * Item-click handler for a list in TaskKuguoDiyActivity. Its onItemClick body is empty, so row
 * clicks have no effect.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;
import android.widget.AdapterView;

class KuguoDiyItemClickListener implements AdapterView.OnItemClickListener {

	final TaskKuguoDiyActivity activity;
	
	KuguoDiyItemClickListener(TaskKuguoDiyActivity act) {
		activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
