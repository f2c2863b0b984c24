/*
 * Resets the row's play icon and progress bar when the shared MediaPlayer finishes a clip on its
 * own.
 */
package com.belralio.mechatlibrary.chat;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.belralio.mechatlibrary.custom.RoundProgressBar;
import com.belralio.mechatlibrary.utils.ResourceIds;

/*
 * listener for playing voice complete.
 */
class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {

	final VoiceClickListener clickListener;
    final ImageView icon;
    final RoundProgressBar progressBar;

	VoiceCompletionListener(VoiceClickListener clickListener, ImageView icon,
			RoundProgressBar voiceProgress) {
		this.clickListener = clickListener;
		this.icon= icon;
		this.progressBar = voiceProgress;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// playingPosition is left unchanged; the next tap still starts afresh because the player
		// no longer reports playing.
		icon.setBackgroundResource(ResourceIds.getResourceId(
                clickListener.adapter.context, "drawable", "mc_voice_play"));
		progressBar.stopProgress();
	}
}
