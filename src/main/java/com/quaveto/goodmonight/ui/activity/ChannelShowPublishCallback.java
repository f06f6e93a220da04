/*
 * Request callback for publishing a post from ChannelShowBaseActivity. The no-argument b()
 * override creates and shows the LoadingDialog, and both result methods dismiss that dialog, so
 * b() must run before either of them. On status 1 the new ChannelShow goes to the top of
 * showAdapter, the composer is cleared and reset to the panel for the channel's type, and the
 * media file at mediaPath is deleted. Any other status only toasts the server msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelShowPublishCallback extends d<String> {

	final ChannelShowBaseActivity activity;
	/**
	 * Created in b() and dismissed in both result methods.
	 */
	LoadingDialog progressDialog;

	ChannelShowPublishCallback(ChannelShowBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b error, String msg) {
		// The dialog is closed before the failure toast so the toast is not covered.
		progressDialog.dismiss();
		Toast.makeText(activity.context, "无法连接服务器", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(h<String> response) {
		progressDialog.dismiss();
		LogUtils.debug(activity.tag, "发布请求返回" + response.a);
		try {
			JSONObject obj = new JSONObject(response.a);
			if (obj.getInt("status") == 1) {
				Toast.makeText(activity.context, "发布成功", Toast.LENGTH_LONG).show();
				JSONObject dataObj = obj.optJSONObject("data");
				ChannelShow show = ChannelShow.parse(dataObj);
				activity.showAdapter.addItem(0, show);
				// If the empty layout is showing, this is the first post. The list is revealed and
				// offset becomes the new show's id as text, for example id 42 becomes "42".
				if (activity.emptyLayout.isShown()) {
					activity.refreshList.setVisibility(View.VISIBLE);
					activity.emptyLayout.setVisibility(View.GONE);
					activity.offset = show.id + "";
					// Invalidated rather than changed, so the list is rebuilt after switching from
					// the empty layout.
					activity.showAdapter.notifyDataSetInvalidated();
				} else {
					activity.showAdapter.notifyDataSetChanged();
				}
				// Resets the composer: the media preview is hidden and the typed text cleared.
				activity.mediaPreviewLayout.setVisibility(View.GONE);
				activity.inputEdit.setText("");
				// show the input panel that matches the channel's type
				switch (activity.channel.type) {
				case 1:
					activity.basePanel.setVisibility(View.VISIBLE);
					activity.addPicPanel.setVisibility(View.GONE);
					activity.addSoundPanel.setVisibility(View.GONE);
					activity.addVotePanel.setVisibility(View.GONE);
					break;
				case 2:
					activity.basePanel.setVisibility(View.GONE);
					activity.addPicPanel.setVisibility(View.VISIBLE);
					activity.addSoundPanel.setVisibility(View.GONE);
					activity.addVotePanel.setVisibility(View.GONE);
					break;
				case 3:
					activity.basePanel.setVisibility(View.GONE);
					activity.addPicPanel.setVisibility(View.GONE);
					activity.addSoundPanel.setVisibility(View.VISIBLE);
					activity.addVotePanel.setVisibility(View.GONE);
					break;
				case 4:
					activity.basePanel.setVisibility(View.GONE);
					activity.addPicPanel.setVisibility(View.GONE);
					activity.addSoundPanel.setVisibility(View.GONE);
					activity.addVotePanel.setVisibility(View.VISIBLE);
				default:
					break;
				}
				// The media file is deleted only after a successful publish; after a failure it
				// stays in place.
				if (activity.mediaPath != null) {
					File f = new File(activity.mediaPath);
					if (f.exists()) {
						f.delete();
					}
				}
			} else {
				Toast.makeText(activity.context, obj.getString("msg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b()
	{
		super.b();
		// The dialog is built with an empty message and cannot be dismissed by touching outside
		// it.
		progressDialog = new LoadingDialog(this.activity.context, "");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
}
