/*
 * Shows blocked users as rows of avatar, nickname and delete button, and starts the unblock
 * request for a row. getView reuses rows through BlacklistItemHolder and attaches a new
 * DeleteClickListener and AvatarClickListener on every bind. The delete listener calls
 * deleteFromBlacklist, whose DeleteResponseCallback later saves the returned ids through
 * accountManager and removes the row.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.List;

public class BlacklistAdapter extends BaseListAdapter<SimpleUser> {

	private String avatarBaseUrl;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	private DisplayImageOptions displayOptions = AppUtils.getDisplayOptions();
	
	/**
	 * Field initializers run after the superclass constructor returns, so this one sees the
	 * context that constructor stored; the callback also reads this field.
	 */
	AppPrefs accountManager = AppPrefs.getInstance(context);

	public BlacklistAdapter(Context context, List<SimpleUser> users) {
		super(context, users);
		avatarBaseUrl = accountManager.getImageUrl();
	}

	/**
	 * The endpoint is the stored API url plus del_from_blacklist, with the default params and
	 * black_uid. The DeleteResponseCallback looks up the item at position now, so position must
	 * still match the list when the button is clicked.
	 */
	final void deleteFromBlacklist(final SimpleUser user, int position) {
		String url = accountManager.getApiUrl() + "del_from_blacklist";
		SystemParams params = new SystemParams();
		params.addDefaultParams(context);
		params.addParam("black_uid", user.uid);
		new a_2().a(com.b.a.c.b.d.GET, url, params, new DeleteResponseCallback(this, position));
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final SimpleUser user = getItem(position);
		BlacklistItemHolder holder;
		if (null == convertView) {
			holder = new BlacklistItemHolder(this);
			view = inflater.inflate(R.layout.item_blacklist, parent, false);
			holder.avatarView = (ImageView) view.findViewById(R.id.img_avatar);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.deleteButton = (Button) view.findViewById(R.id.btn_del);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (BlacklistItemHolder) view.getTag();
		}
		
		// The base url is read once in the constructor, so a changed image url takes effect only
		// for a new adapter.
		imageLoader.displayImage(avatarBaseUrl + user.avatar, holder.avatarView, displayOptions);
		holder.nameView.setText(user.nickname);
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, user, position));
		holder.avatarView.setOnClickListener(new AvatarClickListener(this, user));
		return view;
	}
}
