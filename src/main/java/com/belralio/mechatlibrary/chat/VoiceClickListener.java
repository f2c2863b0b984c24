/*
 * Toggles voice playback for one chat row on the adapter's shared MediaPlayer. A tap records the
 * row as clicked and starts a download when the voice file is not on the device. It then starts
 * this clip, stops it when this is already the playing row, or switches the player over from
 * another row. The clicked and playing positions it writes are what ChatMsgAdapter.getView reads
 * to decide which row keeps the stop icon, and a final redraw resets the others.
 */
package com.belralio.mechatlibrary.chat;

import android.view.View;
import android.widget.ImageView;

import com.belralio.mechatlibrary.custom.RoundProgressBar;
import com.belralio.mechatlibrary.model.VoiceMessage;
import com.belralio.mechatlibrary.utils.DebugLog;
import com.belralio.mechatlibrary.utils.MechatUtils;
import com.belralio.mechatlibrary.utils.ResourceIds;

import java.io.File;
import java.io.IOException;

class VoiceClickListener implements View.OnClickListener {

	final int position;
    final ChatMsgAdapter adapter;
	final VoiceMessage voiceMessage;

	VoiceClickListener(ChatMsgAdapter adapter, int position, VoiceMessage voiceMessage) {
		this.adapter = adapter;
		this.position = position;
		this.voiceMessage = voiceMessage;
	}

	@Override
	public void onClick(View v) {
		// Set first so the redraw at the end keeps this row's playing look and resets every other
		// voice row.
		adapter.clickedPosition = position;
		ImageView voiceIcon = (ImageView) v
				.findViewById(ResourceIds.getResourceId(adapter.context, "id",
						"pic_voice"));
		RoundProgressBar voiceProgress = (RoundProgressBar) v
				.findViewById(ResourceIds.getResourceId(adapter.context, "id",
						"mc_play_progressbar"));

		DebugLog.info("ChatMsgAdapter", "onclick voiceUrl = " + voiceMessage.getVoiceUrl());
		// A missing file starts at most one download across the adapter; playback below is still
		// tried with the current path, and a failure there only clears playingPosition.
		if (!MechatUtils.fileExists(voiceMessage)) {
			File mediaFile = MechatUtils.getMediaFile(adapter.context, voiceMessage);
			if (!adapter.downloading) {
				adapter.downloadVoice(voiceMessage, mediaFile);
			}
		}

		// Replaced on every tap so the end of playback updates this row's icon and progress.
		adapter.mediaPlayer
				.setOnCompletionListener(new VoiceCompletionListener(this, voiceIcon, voiceProgress));

		try {
			String voicePath = voiceMessage.getVoicePath();
			if (!adapter.mediaPlayer.isPlaying()) {
				DebugLog.info("ChatMsgAdapter", "voice item onclick = " + voiceMessage.getVoicePath());
				adapter.mediaPlayer.reset();
				adapter.mediaPlayer.setDataSource(voicePath);
				adapter.mediaPlayer.prepare();
				adapter.mediaPlayer.start();

				voiceIcon.setBackgroundResource(ResourceIds.getResourceId(
						adapter.context, "drawable", "mc_voice_stop"));
				// The maximum is ten times the duration in seconds, e.g. 5 s gives 50.
				voiceProgress.setMax(voiceMessage.getDuration() * 10);
				voiceProgress.startProgress();
				adapter.playingPosition = adapter.clickedPosition;
			} else {
				// A second tap on the playing row stops it; a tap on another row resets the player
				// and plays that clip instead.
				if (adapter.playingPosition == adapter.clickedPosition) {
					adapter.mediaPlayer.stop();
					voiceIcon.setBackgroundResource(ResourceIds.getResourceId(
							adapter.context, "drawable", "mc_voice_play"));
					voiceProgress.stopProgress();
					adapter.playingPosition = -1;
					DebugLog.warning("ChatMsgAdapter", "click again");
				} else {

					adapter.mediaPlayer.reset();

					adapter.mediaPlayer.setDataSource(voicePath);
					adapter.mediaPlayer.prepare();
					adapter.mediaPlayer.start();

					voiceIcon.setBackgroundResource(ResourceIds.getResourceId(
							adapter.context, "drawable", "mc_voice_stop"));
					voiceProgress.setMax(voiceMessage.getDuration() * 10);
					voiceProgress.startProgress();
					adapter.playingPosition = adapter.clickedPosition;
					DebugLog.warning("ChatMsgAdapter", "not click again");
				}
			}
		} catch (IllegalArgumentException e) {
			// Any of these errors leaves no row marked as playing.
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (SecurityException e) {
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (IOException e) {
			e.printStackTrace();
			adapter.playingPosition = -1;
		} catch (NullPointerException e) {
			adapter.playingPosition = -1;
		}

		// The redraw applies clickedPosition, turning every other voice row back to the play icon.
		adapter.notifyDataSetChanged();
	}
}
