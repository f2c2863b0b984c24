/*
 * Reacts to chat image loads started by ChatMsgAdapter. Once a bitmap arrives, it keeps the list
 * pinned to its last row if the list was already there. It also makes the image open in
 * ZoomImageActivity on tap.
 */
package com.belralio.mechatlibrary.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.belralio.mechatlibrary.utils.DebugLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {


    final ChatMsgAdapter adapter;

    ImageLoadListener(ChatMsgAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view,
                                   FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String uri, final View view,
                                 Bitmap loadedImage) {
        if (loadedImage != null) {
            DebugLog.info("ChatMsgAdapter",
                    "listView.getLastVisiblePosition() = "
                            + adapter.listView.getLastVisiblePosition()
                            + "   count = "
                            + adapter.listView.getCount());
            // Scrolls only when the last row is visible, so a user reading older messages is not
            // jumped to the bottom when a picture finishes loading.
            if (adapter.listView.getLastVisiblePosition() == adapter.listView
                    .getCount() - 1) {
                adapter.listView.setSelection(adapter.getCount() - 1);
            }

            // Attached only after a successful load, carrying the loaded URI for the zoom screen.
            view.setOnClickListener(new ZoomClickListener(this, uri));
        }
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

}
