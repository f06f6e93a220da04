/*
 * A long press on a conversation in FragmentMessage shows a two-item dialog, pin toggle then
 * delete, and ConversationMenuListener handles the chosen item.
 */
package com.quaveto.goodmonight.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.ui.chat.ChatUser;

class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {
	final FragmentMessage fragment;
	ConversationLongClickListener(FragmentMessage _fragment) {
		fragment = _fragment;
		
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		final ChatUser tmpUser = (ChatUser) parent
				.getItemAtPosition(position);
		// A stick time above 100 counts as pinned, so item 0 reads 取消置顶 (unpin), otherwise 置顶
		// (pin); ConversationMenuListener repeats this test, so both must change together.
		CharSequence menuItems[] = new CharSequence[] {
				((tmpUser.getStickTime() > 100) ? "取消置顶"
						: "置顶"), "删除" };
					AlertDialog.Builder builder = new AlertDialog.Builder(
							fragment.getActivity());
					builder.setTitle("你想要的操作");
					builder.setItems(menuItems, new ConversationMenuListener(this, tmpUser));
					AlertDialog mealertDialog = builder.create();
					mealertDialog.show();
		
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
