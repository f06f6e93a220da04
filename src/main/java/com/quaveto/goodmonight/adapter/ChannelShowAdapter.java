/*
 * Lists channel shows in four row layouts, text, picture, audio and vote, chosen from each show's
 * type. The constructor reads the API and image base urls, builds the shared picture display
 * options, measures the screen width for the audio bubbles and registers itself with the
 * PlayerController. getView either inflates a layout and creates its holder or reuses the holder
 * from the row's tag, and then binds the show through it.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.BaseListAdapter;
import com.quaveto.goodmonight.util.PlayerController;

import java.util.List;

public class ChannelShowAdapter extends BaseListAdapter<ChannelShow> {

	private String apiBaseUrl;
	
	private String avatarBaseUrl;
	
	private PlayerController audioPlayer;
	
	private boolean showAvatar;
	
	private int screenWidth;
	
	private DisplayImageOptions imageOptions;
	
	public ChannelShowAdapter(Context context, List<ChannelShow> shows, PlayerController audioHolder, boolean showAvatar) {
		super(context, shows);
		AppPrefs accountManager = AppPrefs.getInstance(this.context);
		apiBaseUrl = accountManager.getApiUrl();
		avatarBaseUrl = accountManager.getImageUrl();
		// Loading, empty and failed images all use the same large placeholder. Images are cached
		// in memory and on disk, subsampled by an integer factor and decoded as RGB_565, which
		// takes two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading_bg_big).showImageForEmptyUri(R.drawable.image_loading_bg_big).showImageOnFail(R.drawable.image_loading_bg_big).cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		this.audioPlayer = audioHolder;
		this.audioPlayer.setAdapter(this);
		this.showAvatar = showAvatar;
		
		WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// The width in pixels is read once from the default display, so a later rotation does not
		// change the audio bubble widths.
		screenWidth = metrics.widthPixels;
		
	}
	
	/**
	 * Nothing is notified here, so the caller must call notifyDataSetChanged before the list shows
	 * the new row. position follows List.add and must lie between 0 and the current size.
	 */
	public void insertShow(int position, ChannelShow show) {
		items.add(position, show);
	}
	
	public void removeShow(ChannelShow show) {
		for (ChannelShow s : items) {
			if (show.id == s.id) {
				items.remove(s);
				break;
			}
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getViewTypeCount() {
		// This must cover every value getItemViewType returns, 0 to 3, so that the list keeps a
		// separate recycle pool for each layout.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		ChannelShow show = getItem(position);
		// Show types 1 to 4 map to view types 0 to 3. Any other type stays at 0 and gets the text
		// layout; for example type 7 yields 0.
		switch (show.type) {
		case 1:
			type = 0;
			break;
		case 2:
			type = 1;
			break;
		case 3:
			type = 2;
			break;
		case 4:
			type = 3;
			break;
		}
		return type;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		
		View view = null;
		ChannelShow show = getItem(position);
		int type = getItemViewType(position);
		if (null == convertView) {
			switch (type) {
			case 0:
				view = inflater.inflate(R.layout.channel_show_item_text, parent, false);
				holder = new PlainViewHolder(view);
				((PlainViewHolder)holder).bind(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar);
				view.setTag(holder);
				break;
			case 1:
				view = inflater.inflate(R.layout.channel_show_item_pic, parent, false);
				holder = new PictureViewHolder(view);
				((PictureViewHolder)holder).bindPicture(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar, imageOptions);
				view.setTag(holder);
				break;
			case 2:
				view = inflater.inflate(R.layout.channel_show_item_audio, parent, false);
				holder = new AudioShowViewHolder(view);
				((AudioShowViewHolder)holder).bind(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar, audioPlayer, screenWidth);
				view.setTag(holder);
				break;
			case 3:
				view = inflater.inflate(R.layout.channel_show_item_vote, parent, false);
				holder = new ShowViewHolder(view);
				view.setTag(holder);
				break;
			default:
				view = inflater.inflate(R.layout.channel_show_item_text, parent, false);
				holder = new PlainViewHolder(view);
				((PlainViewHolder)holder).bind(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar);
				view.setTag(holder);
			}
		} else {
			// A convertView comes from the pool of the same view type, so casting its tag to that
			// type's holder matches what the first branch stored.
			switch (type) {
			case 0:
				view = convertView;
				((PlainViewHolder)view.getTag()).bind(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar);
				break;
			case 1:
				view = convertView;
				((PictureViewHolder)view.getTag()).bindPicture(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar, imageOptions);
				break;
			case 2:
				view = convertView;
				((AudioShowViewHolder)view.getTag()).bind(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar, audioPlayer, screenWidth);
				break;
			case 3:
				view = convertView;
				holder = (ShowViewHolder)view.getTag();
				break;
			default:
				view = convertView;
				((PlainViewHolder)view.getTag()).bind(context, show, avatarBaseUrl, apiBaseUrl, this, showAvatar);
				break;
			}
		}

		return view;
	}
}
