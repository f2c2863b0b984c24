/*
 * Receives the voice file download started by ChatMsgAdapter.downloadVoice, writing the body into
 * the given file and reporting the outcome with a toast.
 */
package com.belralio.mechatlibrary.chat;

import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.belralio.mechatlibrary.model.VoiceMessage;
import com.belralio.mechatlibrary.utils.ResourceIds;

import java.io.File;

import org.apache.http.Header;

class VoiceDownloadHandler extends FileAsyncHttpResponseHandler {

	final VoiceMessage voiceMessage;
    final ChatMsgAdapter adapter;

	VoiceDownloadHandler(ChatMsgAdapter adapter, File mediaFile, VoiceMessage voiceMessage) {
		super(mediaFile);
		this.adapter = adapter;
		this.voiceMessage = voiceMessage;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			File file) {
		Toast.makeText(
				adapter.context,
				ResourceIds.getResourceId(adapter.context, "string",
						"mc_record_download_suc"), Toast.LENGTH_SHORT)
				.show();
		// Storing the path and redrawing lets getView read the duration from the new file if it
		// was still unknown; playback waits for another tap.
		voiceMessage.setVoicePath(file.getAbsolutePath());
		adapter.messageDao.updateMessage(voiceMessage);
		adapter.notifyDataSetChanged();
		// Cleared on both outcomes so a later tap can start a new download.
		adapter.downloading = false;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, File file) {
		Toast.makeText(
				adapter.context,
				ResourceIds.getResourceId(adapter.context, "string",
						"mc_record_download_failed"), Toast.LENGTH_SHORT)
				.show();
		adapter.downloading = false;
	}
}
