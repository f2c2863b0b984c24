/*
 * Feeds a ListView of chat messages. Each message gets one of four row layouts, chosen by its read
 * status: 0 right-side, 1 left-side, 2 time header, 3 event. The row is then filled by content
 * kind: text with smiley spans, image, or voice. Content drawing runs only after the matching view
 * holder has been made or reused. The adapter also owns one MediaPlayer and the clicked, playing
 * and downloading state that VoiceClickListener, VoiceCompletionListener and VoiceDownloadHandler
 * read and change. Failed right-side messages get a resend listener whose callbacks set the
 * status, refresh the list and, except when a leave-message send fails, persist it.
 */
package com.belralio.mechatlibrary.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.custom.CircleImageView;
import com.belralio.mechatlibrary.custom.RoundProgressBar;
import com.belralio.mechatlibrary.dao.MessageDao;
import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.MCMessage;
import com.belralio.mechatlibrary.model.RedirectMessage;
import com.belralio.mechatlibrary.model.SystemMessage;
import com.belralio.mechatlibrary.model.VoiceMessage;
import com.belralio.mechatlibrary.ui.ConversationActivity;
import com.belralio.mechatlibrary.utils.DebugLog;
import com.belralio.mechatlibrary.utils.FileDownloader;
import com.belralio.mechatlibrary.utils.ResourceIds;
import com.belralio.mechatlibrary.utils.SmileyManager;
import com.belralio.mechatlibrary.utils.SpManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Chat messages Adapter
 */
public class ChatMsgAdapter extends BaseAdapter {

    /**
     * Kept so ImageLoadListener can check whether the list is scrolled to its end and jump to the
     * last row after an image arrives.
     */
    ListView listView;
    /**
     * The caller's list is stored as is, not copied, so changes made to it elsewhere show after
     * notifyDataSetChanged; resend and download callbacks change these message objects in place.
     */
    private List<MCMessage> messages;
    private ImageLoader imageLoader;
    Context context;

    /**
     * Used to persist voice durations, downloaded voice paths and resend results.
     */
    MessageDao messageDao;

    /**
     * One player shared by all voice rows, so at most one clip plays at a time; starting another
     * row resets it.
     */
    MediaPlayer mediaPlayer;
    /**
     * clickedPosition is the row last tapped and playingPosition the row whose clip the player
     * started; -1 means none. getView uses clickedPosition to decide which voice row keeps its
     * playing look.
     */
    int clickedPosition = -1, playingPosition = -1;
    private int state = 0;

    private static final String TAG = "ChatMsgAdapter";

    // the header view type.
    public static final int TYPE_SYSTEM = 2;
    /**
     * Row view types equal the message read status: 0 right-side, 1 left-side, TYPE_SYSTEM time
     * header, TYPE_REDIRECT event row.
     */
    public static final int TYPE_REDIRECT = 3;
    /**
     * ListView requires each getItemViewType result to be at least 0 and below this count, so read
     * status must stay within 0 to 3.
     */
    private static final int VIEW_TYPE_COUNT = 4;

    /**
     * True while a voice file download runs; VoiceClickListener starts no other download until
     * VoiceDownloadHandler clears it on success or failure.
     */
    boolean downloading;

    private SpManager spManager;

    /**
     * Takes the list by reference and creates the MediaPlayer every voice row shares; the image
     * loader is the library's process-wide instance.
     */
    public ChatMsgAdapter(Context context, List<MCMessage> messages, ListView listView,
                          MessageDao messageDao) {
        this.context = context;
        this.messages = messages;
        this.listView = listView;
        imageLoader = ImageLoader.getInstance();
        this.messageDao = messageDao;
        mediaPlayer = new MediaPlayer();

        downloading = false;
        spManager = new SpManager(context);
    }

    /**
     * Appends without notifying, so the caller must call notifyDataSetChanged for the row to
     * appear.
     */
    public void addMessage(MCMessage message) {
        messages.add(message);
    }

    @Override
    public int getItemViewType(int position) {
        // The read status doubles as the layout type, so two messages with equal status always
        // share a recyclable row layout.
        return messages.get(position).getReadStatus();
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Works in two steps. First it makes or reuses the holder for the row's view type. Then it
     * fills the holder by content type and finishes with per-type extras such as the header time,
     * event details or send state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching the row's view type is set below; the others stay null.
        ChatViewHolder chatViewHolder = null;
        SystemViewHolder systemViewHolder = null;
        RedirectViewHolder redirectViewHolder = null;

        MCMessage message = messages.get(position);
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0: // right-side message, with sending state
                    chatViewHolder = new ChatViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceIds.getRightItemLayout(context), null);
                    chatViewHolder.contentText = (TextView) convertView
                            .findViewById(ResourceIds.getContentTextId(context));
                    chatViewHolder.pictureView = (ImageView) convertView
                            .findViewById(ResourceIds.getContentPicId(context));
                    chatViewHolder.pictureLayout = convertView
                            .findViewById(ResourceIds.getContentPicRlId(context));
                    chatViewHolder.durationText = (TextView) convertView
                            .findViewById(ResourceIds.getContentVoiceId(context));
                    chatViewHolder.voiceIcon = (ImageView) convertView
                            .findViewById(ResourceIds.getResourceId(context, "id", "pic_voice"));
                    chatViewHolder.voiceLayout = convertView
                            .findViewById(ResourceIds.getResourceId(context, "id",
                                    "content_voice_rl"));
                    chatViewHolder.voiceProgress = (RoundProgressBar) convertView
                            .findViewById(ResourceIds.getResourceId(context, "id",
                                    "mc_play_progressbar"));
                    chatViewHolder.sendingProgress = (ProgressBar) convertView
                            .findViewById(ResourceIds.getProgressBarId(context));

                    // The holder travels with the row view so the reuse branch can fetch it
                    // instead of looking views up again; filling failureIcon after tagging still
                    // works because the tag is the same object.
                    convertView.setTag(chatViewHolder);
                    chatViewHolder.failureIcon = (ImageView) convertView
                            .findViewById(ResourceIds.getSendStateId(context));
                    break;
                case 1: // left-side message
                    // Left rows look up no sending progress or failure icon, so those holder
                    // fields stay null and the send-state block below skips them.
                    chatViewHolder = new ChatViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceIds.getLeftItemLayout(context), null);
                    chatViewHolder.contentText = (TextView) convertView
                            .findViewById(ResourceIds.getContentTextId(context));
                    chatViewHolder.pictureView = (ImageView) convertView
                            .findViewById(ResourceIds.getContentPicId(context));
                    chatViewHolder.pictureLayout = convertView
                            .findViewById(ResourceIds.getContentPicRlId(context));
                    chatViewHolder.durationText = (TextView) convertView
                            .findViewById(ResourceIds.getContentVoiceId(context));
                    chatViewHolder.voiceIcon = (ImageView) convertView
                            .findViewById(ResourceIds.getResourceId(context, "id", "pic_voice"));
                    chatViewHolder.voiceLayout = convertView
                            .findViewById(ResourceIds.getResourceId(context, "id",
                                    "content_voice_rl"));
                    chatViewHolder.voiceProgress = (RoundProgressBar) convertView
                            .findViewById(ResourceIds.getResourceId(context, "id",
                                    "mc_play_progressbar"));

                    convertView.setTag(chatViewHolder);
                    break;
                // Time header rows need only a single text view.
                case TYPE_SYSTEM:
                    systemViewHolder = new SystemViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceIds.getTimeItemLayout(context), null);
                    systemViewHolder.textView = (TextView) convertView
                            .findViewById(ResourceIds.getTimeTvId(context));

                    convertView.setTag(systemViewHolder);
                    break;
                // Event rows hold both a join layout and a two-avatar layout; the event id later
                // decides which one shows.
                case TYPE_REDIRECT:
                    redirectViewHolder = new RedirectViewHolder();
                    convertView = LayoutInflater.from(context).inflate(
                            ResourceIds.getEventItemLayout(context), null);
                    redirectViewHolder.avatarView = (CircleImageView) convertView
                            .findViewById(ResourceIds.getAvatarId(context));
                    redirectViewHolder.nameView = (TextView) convertView
                            .findViewById(ResourceIds.getUnameTvId(context));
                    redirectViewHolder.joinLayout = convertView
                            .findViewById(ResourceIds.getEventJoinId(context));

                    redirectViewHolder.leftImage = (CircleImageView) convertView
                            .findViewById(ResourceIds.getAvatar1Id(context));
                    redirectViewHolder.rightImage = (CircleImageView) convertView
                            .findViewById(ResourceIds.getAvatar2Id(context));
                    redirectViewHolder.leftText = (TextView) convertView
                            .findViewById(ResourceIds.getAvatar1NameId(context));
                    redirectViewHolder.rightText = (TextView) convertView
                            .findViewById(ResourceIds.getAvatar2NameId(context));

                            /* layout */
                    redirectViewHolder.redirectLayout = convertView
                            .findViewById(ResourceIds.getEventRedirectId(context));

                    convertView.setTag(redirectViewHolder);
                    break;
            }
        } else {
            // ListView hands back only a view built for the same view type, so the tag can be cast
            // to that type's holder.
            switch (getItemViewType(position)) {
                case 0:
                    chatViewHolder = (ChatViewHolder) convertView.getTag();
                    break;
                case 1:
                    chatViewHolder = (ChatViewHolder) convertView.getTag();
                    break;
                case TYPE_SYSTEM:
                    systemViewHolder = (SystemViewHolder) convertView.getTag();
                    break;
                case TYPE_REDIRECT:
                    redirectViewHolder = (RedirectViewHolder) convertView.getTag();
                    break;
                default:
                    break;

            }
        }

        // Content is drawn into the chat holder, so this switch relies on image, text and voice
        // messages having read status 0 or 1; other content types fall to default and draw nothing
        // here.
        switch (message.getContentType()) {
            case MCMessage.TYPE_IMAGE:
                // Each case sets the visibility of all three content areas because a recycled row
                // may still show another kind.
                chatViewHolder.contentText.setVisibility(View.GONE);
                chatViewHolder.voiceLayout.setVisibility(View.GONE);
                String imageUrl;

                /*
                 * prefer the local image file if it exists
				 */
                boolean imageExist;
                // A null image name makes the File constructor throw, which is treated the same as
                // a missing file.
                try {
                    imageExist = new File(((ImageMessage) message).getImageName())
                            .exists();
                } catch (Exception e) {
                    imageExist = false;
                }
                if (imageExist) {
                    imageUrl = "file://"
                            + ((ImageMessage) message).getImageName();
                } else {
                    imageUrl = ((ImageMessage) message).getImageUrl();
                }
                // The listener scrolls to the bottom once the bitmap changes the row height and
                // makes the picture open full size on tap.
                imageLoader.displayImage(imageUrl, chatViewHolder.pictureView,
                        new ImageLoadListener(this));
                chatViewHolder.pictureLayout.setVisibility(View.VISIBLE);
                break;
            case MCMessage.TYPE_TEXT:
                chatViewHolder.contentText.setVisibility(View.VISIBLE);
                chatViewHolder.pictureLayout.setVisibility(View.GONE);
                chatViewHolder.voiceLayout.setVisibility(View.GONE);
                // An empty extra clears the text a recycled row showed.
                if (!TextUtils.isEmpty(message.getExtra())) {
                    chatViewHolder.contentText.setText(SmileyManager
                            .getInstance(context).addSmileySpans(
                                    message.getExtra()));
                } else {
                    chatViewHolder.contentText.setText("");
                }
                break;
            case 2: // voice
                VoiceMessage voiceMessage = (VoiceMessage) message;
                // A duration of -1 means not known yet; it is read from the local file once a path
                // exists, then stored, so later binds skip this step. If the player cannot open
                // the file, the value stays -1 and the read is retried on each bind.
                if (voiceMessage.getDuration() == -1
                        && voiceMessage.getVoicePath() != null) {
                    loadVoiceDuration(voiceMessage);
                }

                String durationText;
                // An unknown duration shows two spaces instead of a number.
                if (voiceMessage.getDuration() == -1) {
                    durationText = "  ";
                } else {
                    durationText = "" + voiceMessage.getDuration();
                }

                // Left rows (read status 1) put the number and seconds mark first and pad after;
                // right rows pad first. For 5 seconds a left row shows 5" then spaces, a right row
                // spaces then 5".
                if (message.getReadStatus() == 1) {
                    chatViewHolder.durationText.setText(durationText
                            + "\"         ");
                } else {
                    chatViewHolder.durationText.setText("         "
                            + durationText + "\"");
                }

                chatViewHolder.contentText.setVisibility(View.GONE);
                chatViewHolder.pictureLayout.setVisibility(View.GONE);
                chatViewHolder.voiceLayout.setVisibility(View.VISIBLE);
                // Only the row last tapped keeps its stop icon and running progress; any other
                // row, including a recycled view that showed them, is reset to the play icon.
                if(clickedPosition != position){
                    chatViewHolder.voiceIcon.setBackgroundResource(ResourceIds.getResourceId(context,
                                                "drawable", "mc_voice_play"));
                    chatViewHolder.voiceProgress.stopProgress();
                }

                // A fresh listener per bind ties the click to this position and message, since the
                // view may have shown another row before.
                chatViewHolder.voiceLayout
                        .setOnClickListener(new VoiceClickListener(this, position, voiceMessage));

                break;

            default:
                break;
        }

        // These branches use holders chosen by view type, independent of the content switch above.
        if (getItemViewType(position) == TYPE_SYSTEM) {
            // fill in the context of the header.
            systemViewHolder.textView.setText("" + ((SystemMessage) message).getTime());
        } else if (getItemViewType(position) == TYPE_REDIRECT) {
            // Join events show one avatar with a name line, while a redirect shows source and
            // target avatars side by side; any other event id leaves both layouts as the recycled
            // view had them.
            RedirectMessage redirectMessage = (RedirectMessage) message;
            String eventId = redirectMessage.getEventId();
            if (eventId.equals("alloc_us") || eventId.equals("re_alloc_us")) {
                // The name line is the event data, a space and the localized join text.
                redirectViewHolder.nameView.setText(redirectMessage
                        .getEventData()
                        + " "
                        + context.getString(ResourceIds.getJoinChatString(context)));
                imageLoader.displayImage(redirectMessage.getEventSource(),
                        redirectViewHolder.avatarView);
                redirectViewHolder.joinLayout.setVisibility(View.VISIBLE);
                redirectViewHolder.redirectLayout.setVisibility(View.GONE);

            } else if (eventId.equals("redirect")) {
                // load picture of left and right.
                imageLoader.displayImage(
                        redirectMessage.getEventSource(),
                        redirectViewHolder.leftImage);
                imageLoader.displayImage(
                        redirectMessage.getEventTarget(),
                        redirectViewHolder.rightImage);

                // The left caption is the event data and the right caption the event time.
                redirectViewHolder.leftText.setText(redirectMessage
                        .getEventData());
                redirectViewHolder.rightText.setText(redirectMessage
                        .getEventTime());

                redirectViewHolder.joinLayout.setVisibility(View.GONE);
                redirectViewHolder.redirectLayout.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == 0) {
            // for right-side messages, if necessary show progress bar
            if (chatViewHolder.sendingProgress != null) {
                // The status string picks the indicator: sending shows the spinner, arrived shows
                // neither, failure shows the tappable failure icon; any other status leaves the
                // indicators as they were.
                if ("sending".equals(message.getStatus())) {
                    chatViewHolder.sendingProgress
                            .setVisibility(View.VISIBLE);
                    chatViewHolder.failureIcon
                            .setVisibility(View.GONE);
                } else if ("arrived".equals(message.getStatus())) {
                    chatViewHolder.sendingProgress
                            .setVisibility(View.GONE);
                    chatViewHolder.failureIcon
                            .setVisibility(View.GONE);
                } else if ("failure".equals(message.getStatus())) {
                    chatViewHolder.sendingProgress
                            .setVisibility(View.GONE);
                    chatViewHolder.failureIcon
                            .setVisibility(View.VISIBLE);
                    chatViewHolder.failureIcon.setBackgroundResource(
                            ResourceIds.getFailDrawable(context));
                    // Tapping the failure icon resends this exact message object, so status
                    // changes made by the resend callbacks show up in this list.
                    chatViewHolder.failureIcon
                            .setOnClickListener(new ResendClickListener(
                                    message));
                    chatViewHolder.failureIcon.setTag(message.getContent());
                }
            }

        }

        return convertView;
    }

	/*
     * Holder objects
	 */


    class ResendClickListener implements View.OnClickListener {
        // outer adapter, used by the resend callbacks
        final ChatMsgAdapter adapter = ChatMsgAdapter.this;
        MCMessage message;

        /**
         * Holds the list's own message object so the send callbacks update what getView reads.
         */
        public ResendClickListener(MCMessage message) {
            super();
            this.message = message;
        }

        @Override
        public void onClick(View v) {
            // retry send the message
            message.setStatus("sending");
            // The status is set and the list redrawn before sending, so the spinner replaces the
            // failure icon at once.
            notifyDataSetChanged();
            // While not online the message goes out as a leave message through ResendCallback;
            // otherwise it is sent normally and RetryResendCallback may fall back to a leave
            // message.
            if (!ConversationActivity.isOnline) {
                MessageSender.getInstance().sendLeaveMessage(message,
                        new ResendCallback(this));
            } else {
                MessageSender.getInstance().sendMessage(message,
                        new RetryResendCallback(this));
            }
        }
    }

    /**
     * Holders cache the looked-up child views of each row layout so binding a reused row skips
     * findViewById.
     */
    static class SystemViewHolder {
        TextView textView;
    }

    static class RedirectViewHolder {
        CircleImageView avatarView;

        TextView nameView;
        View joinLayout;

        TextView leftText, rightText;
        CircleImageView leftImage, rightImage;

		/* for layout */
        View redirectLayout;
    }

    /**
     * Shared by left and right rows; failureIcon and sendingProgress are only looked up for right
     * rows and stay null on left ones.
     */
    static class ChatViewHolder {
        TextView contentText;
        ImageView pictureView;
        View pictureLayout;

        TextView durationText;

        ImageView voiceIcon, failureIcon;

        View voiceLayout;
        RoundProgressBar voiceProgress;

        ProgressBar sendingProgress;
    }

    /**
     * Stops the shared player if a clip is running; it leaves playingPosition and the row icons as
     * they are.
     */
    public void stopPlaying() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
    /*
	 * download voice file
	 */

    final void downloadVoice(VoiceMessage voiceMessage, File mediaFile) {
        // Does nothing without a remote URL. Otherwise it shows a start toast, raises the
        // downloading flag and hands mediaFile to VoiceDownloadHandler, which writes the response
        // there and clears the flag.
        String url = voiceMessage.getVoiceUrl();
        if (url != null) {
            DebugLog.info(TAG, "downloadFile voice");
            Toast.makeText(
                    context,
                    ResourceIds.getResourceId(context, "string",
                            "mc_record_download_start"), Toast.LENGTH_SHORT)
                    .show();
            downloading = true;
            FileDownloader.download(url,
                    new VoiceDownloadHandler(this, mediaFile, voiceMessage));
        }
    }

    /**
     * Synchronously creates a player just to read the length, rounding down to whole seconds with
     * a floor of 1; for example 2500 ms gives 2, and 400 ms gives 1. The player is released then.
     */
    private void loadVoiceDuration(VoiceMessage voiceMessage) {
        String voicePath = voiceMessage.getVoicePath();
        MediaPlayer mp = MediaPlayer.create(context, Uri.parse(voicePath));
        // MediaPlayer.create returns null when the source cannot be opened; then nothing is stored
        // and the duration stays -1.
        if (mp != null) {
            int duration = mp.getDuration();
            mp.release();
            duration /= 1000;

            if (duration == 0) {
                duration = 1;
            }
            voiceMessage.setDuration(duration);
            // Written back through MessageDao so the stored message carries the duration too.
            messageDao.updateMessage(voiceMessage);
        }
    }

}
