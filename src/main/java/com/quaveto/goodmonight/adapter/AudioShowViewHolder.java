/*
 * Binds an audio show row on top of the shared fields that BaseShowViewHolder fills. It formats
 * the duration, sets the play icon, spinner and frame animation from the PlayerController's
 * current voice and state, sizes the bubble from the duration and installs a fresh
 * AudioClickListener. The adapter calls bind on every getView, so each visual state is set in both
 * branches to undo what a recycled row showed before.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.PlayerController;

public class AudioShowViewHolder extends BaseShowViewHolder {

	private RelativeLayout audioLayout;
	
	private TextView durationView;
	
	private ImageView playIcon;
	
	private ProgressBar loadingBar;
	
	AudioShowViewHolder(View view) {
		super(view);
		audioLayout = (RelativeLayout) view.findViewById(R.id.layout_audio);
		durationView = (TextView) view.findViewById(R.id.tv_duration);
		playIcon = (ImageView) view.findViewById(R.id.img_audio_play);
		loadingBar = (ProgressBar) view.findViewById(R.id.process_loading);
	}
	
	protected void bind(Context context, ChannelShow show, String avatarBaseUrl, String userId, ChannelShowAdapter adapter, boolean showAvatar, PlayerController audioHolder, int screenWidth) {
		super.bind(context, show, avatarBaseUrl, userId, adapter, showAvatar);
		durationView.setText(AppUtils.formatDuration(show.soundInfo.duration, "″"));
		
		// The spinner replaces the icon only while play state is 1 and the player's current voice
		// is this show's audio; every other case restores the icon, which a recycled row needs.
		if (audioHolder.getPlayState() == 1 && audioHolder.getCurrentVoice() != null && show.soundInfo.audio.equals(audioHolder.getCurrentVoice())) {
			playIcon.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);
		} else {
			playIcon.setVisibility(View.VISIBLE);
			loadingBar.setVisibility(View.GONE);
		}
		
		// The cast requires the icon's drawable to be an AnimationDrawable. It animates whenever
		// this show's audio is the current voice, whatever the play state; otherwise
		// selectDrawable(0) puts it back on its first frame.
		AnimationDrawable ad = (AnimationDrawable) playIcon.getDrawable();
		if (audioHolder.getCurrentVoice() != null && show.soundInfo.audio.equals(audioHolder.getCurrentVoice())) {
			ad.start();
		} else {
			ad.stop();
			ad.selectDrawable(0);
		}
		
		// Bubble width grows with the clip duration, from 18% up to 75% of the screen width at 180 units
		ViewGroup.LayoutParams params = audioLayout.getLayoutParams();
		int size = (int) (screenWidth * 0.75f);
		int base = (int) (screenWidth * 0.18f);
		// On a 1080 px screen size is 810 and base is 194, so a 30-unit clip gives 616 / 180 * 30
		// + 194 = 296 px and a 0-unit clip gives 194 px.
		params.width = (int) (((size - base) / 180.0f) * show.soundInfo.duration + base);
		
		audioLayout.setOnClickListener(new AudioClickListener(this, audioHolder, show));
	}
}
