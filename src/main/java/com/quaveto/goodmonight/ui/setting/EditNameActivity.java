package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppUtils;

/** 修改昵称: the nickname, saved as the "nickname" field; it may not be blank. */
public class EditNameActivity extends EditFieldActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUp(R.layout.activity_edit_info, "修改昵称", R.id.edt_content, new EditNameBackListener(this), new EditNameSubmitListener(this));
	}

	final void submit() {
		String name = value();
		if (AppUtils.isBlank(name)) {
			Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		send("nickname", name, new EditNameSaveCallback(this, name));
	}
}
