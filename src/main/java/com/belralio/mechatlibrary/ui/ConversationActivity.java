/*
 * Runs the chat screen. It first loads the stored conversation into ChatMsgAdapter; then each
 * resume brings the visitor online and starts polling, and each stop ends polling and takes the
 * visitor offline. The agent's messages and events arrive through onSuccess and eventListener;
 * each is saved in MessageDao, appended after a time row where needed, and the list is scrolled to
 * the end. The visitor's text and pictures go through send, which shows and saves them first and
 * lets a SendResult update their status from the server's answer. The static isOnline flag, set by
 * the online result, by allocation events and by the agent-gone error, chooses between sending and
 * leaving a message, and swaps the chat and leave-message headers.
 */
package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mechatlibrary.MessageSender;
import com.belralio.mechatlibrary.callback.ActivityLifecycleCallback;
import com.belralio.mechatlibrary.callback.ConnectionCallback;
import com.belralio.mechatlibrary.callback.MessageCallback;
import com.belralio.mechatlibrary.callback.MessageListener;
import com.belralio.mechatlibrary.callback.OperationListener;
import com.belralio.mechatlibrary.callback.SendCallback;
import com.belralio.mechatlibrary.chat.ChatMsgAdapter;
import com.belralio.mechatlibrary.dao.MessageDao;
import com.belralio.mechatlibrary.model.AllocUsEvent;
import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.MCMessage;
import com.belralio.mechatlibrary.model.Operation;
import com.belralio.mechatlibrary.model.RedirectEvent;
import com.belralio.mechatlibrary.model.RedirectMessage;
import com.belralio.mechatlibrary.model.SystemMessage;
import com.belralio.mechatlibrary.model.TextMessage;
import com.belralio.mechatlibrary.model.UserInfo;
import com.belralio.mechatlibrary.utils.MechatUtils;
import com.belralio.mechatlibrary.utils.ResourceIds;
import com.belralio.mechatlibrary.utils.SmileyManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The chat screen: the stored conversation, then the agent's new messages and events while the
 * screen is shown. Text (with smileys) and pictures go to the agent; while no agent is online the
 * screen is in leave-message mode and text is left as a message. The visitor is online while the
 * screen is resumed. Every lifecycle event goes to the callback given to MessageSender.startChat.
 */
public class ConversationActivity extends Activity implements View.OnClickListener,
        DialogInterface.OnClickListener, AdapterView.OnItemClickListener, ConnectionCallback,
        MessageListener {

    /**
     * Whether an agent is online: messages are sent to it; otherwise text is left as a message.
     */
    public static boolean isOnline;

    /**
     * Request codes that tell onActivityResult whether the picture was taken with the camera or
     * picked from the gallery.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PHOTO = 2;
    /**
     * A time row goes above a message that comes more than this after the one before it.
     */
    private static final long TIME_ROW_GAP = 5 * 60 * 1000;

    /**
     * Shared singleton that holds the config and lifecycle callback; startChat stores them there
     * and then launches this screen.
     */
    private final MessageSender sender = MessageSender.getInstance();
    private ActivityLifecycleCallback lifecycleCallback;
    private MessageDao messageDao;
    private ChatMsgAdapter adapter;
    private ListView listView;
    private EditText chatEdit;
    private View chatTitle, leaveTitle;
    private TextView usnameText, unameText, leaveMsgTip;
    private GridView expressionPanel;
    /**
     * Plays the new-message sound; created in onCreate and released in onDestroy.
     */
    private SoundPool soundPool;
    private int messageSound;
    /**
     * Time in milliseconds of the last message added to the list. It starts at 0, so the first
     * message with a real epoch time gets a time row.
     */
    private long lastTime;
    /**
     * The picture file being taken or picked.
     */
    private String photoPath;

    /**
     * Turns each polled event into a RedirectMessage, so it is stored, reloaded and shown in the
     * conversation like a message.
     */
    private final OperationListener eventListener = new OperationListener() {
        @Override
        public void onSuccess(List<Operation> operations) {
            for (Operation operation : operations) {
                RedirectMessage event = new RedirectMessage();
                // The event's type becomes the event id, and its update time the timestamp that
                // addToList uses for time rows.
                event.setEventId(operation.getType());
                event.setTimestamp(operation.getUpdateTime());
                // An allocation event means an agent has taken the visitor: that agent's name goes
                // in the header and the screen leaves leave-message mode.
                if (operation instanceof AllocUsEvent) {
                    AllocUsEvent alloc = (AllocUsEvent) operation;
                    event.setEventData(alloc.getUserName());
                    event.setEventSource(alloc.getAvatar());
                    usnameText.setText(alloc.getUserName());
                    setAgentOnline(true);
                } else {
                    // Any other event is handled as a redirect: the new agent's name is kept in
                    // the event-time field and shown in the header.
                    RedirectEvent redirect = (RedirectEvent) operation;
                    event.setEventData(redirect.getUserName());
                    event.setEventSource(redirect.getAvatar());
                    event.setEventTarget(redirect.getToAvatar());
                    event.setEventTime(redirect.getToName());
                    usnameText.setText(redirect.getToName());
                }
                messageDao.saveMessage(event);
                addToList(event);
            }
            // Called once after all the events are added, so the list refreshes and scrolls once
            // per poll.
            showMessages();
        }

        // Event poll failures are ignored; MessageSender schedules the next poll regardless.
        @Override
        public void onFailure(String error) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name at run time through ResourceIds.
        setContentView(ResourceIds.getResourceId(this, "layout", "mc_conversation_activity"));
        chatTitle = findViewById(ResourceIds.getChatTitleId(this));
        usnameText = (TextView) findViewById(ResourceIds.getUsnameTvId(this));
        unameText = (TextView) findViewById(ResourceIds.getUnameTvId(this));
        leaveTitle = findViewById(ResourceIds.getLeaveTitleId(this));
        ((TextView) findViewById(ResourceIds.getLeaveTitleTvId(this))).setText(ResourceIds.getLeaveMsgTitleString(this));
        leaveMsgTip = (TextView) findViewById(ResourceIds.getLeaveMsgTipId(this));
        leaveMsgTip.setText(ResourceIds.getLeaveMsgTipString(this));
        listView = (ListView) findViewById(id("list"));
        chatEdit = (EditText) findViewById(id("chat_edit"));
        expressionPanel = (GridView) findViewById(id("expression_panel"));
        findViewById(id("chat_back")).setOnClickListener(this);
        findViewById(id("voice_or_send")).setOnClickListener(this);
        findViewById(id("camera_btn")).setOnClickListener(this);
        findViewById(id("chat_expression_btn")).setOnClickListener(this);

        // Each smiley resource id becomes a one-entry map that SimpleAdapter binds to the smiley
        // image view. onItemClick uses the clicked position as an index into getCommonSmileyTexts.
        List<Map<String, Integer>> smileys = new ArrayList<Map<String, Integer>>();
        for (Integer smileyId : SmileyManager.getInstance(this).getCommonSmileyIds()) {
            smileys.add(Collections.singletonMap("smiley", smileyId));
        }
        expressionPanel.setAdapter(new SimpleAdapter(this, smileys, ResourceIds.getSmileyLayout(this),
                new String[]{"smiley"}, new int[]{ResourceIds.getSmileyIvId(this)}));
        expressionPanel.setOnItemClickListener(this);

        messageDao = new MessageDao(this);
        // The adapter starts empty, and stored messages are added through addToList, so the time
        // rows, which are not stored, are rebuilt between them.
        adapter = new ChatMsgAdapter(this, new ArrayList<MCMessage>(), listView, messageDao);
        listView.setAdapter(adapter);
        for (MCMessage message : messageDao.loadMessages()) {
            addToList(message);
        }
        // One refresh after loading scrolls to the last stored message.
        showMessages();

        // A single stream is enough, since only the one message sound is played.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        messageSound = soundPool.load(this, ResourceIds.getMessageRawId(this), 1);

        // Read once from the sender; when it is null, every lifecycle report below is skipped.
        lifecycleCallback = sender.getLifecycleCallback();
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityCreated(this, savedInstanceState);
            lifecycleCallback.onConversationActivityOpened(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume brings the visitor online; onResult then fills the header and sets the
        // online flag from the agent in the answer.
        sender.leftUserOnline(this, sender.getConfig());
        // startPolling removes any pending poll before posting a new one, so repeated resumes keep
        // a single poll loop.
        sender.startPolling(this, eventListener);
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback stops whenever the screen loses the foreground.
        adapter.stopPlaying();
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityPaused(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Polling stops and the visitor goes offline whenever the screen is no longer visible,
        // mirroring onResume.
        sender.stopPolling();
        sender.leftUserOffline();
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound loaded in onCreate.
        soundPool.release();
        if (lifecycleCallback != null) {
            lifecycleCallback.onActivityDestroyed(this);
        }
    }

    @Override
    public void onResult(boolean isSuccess, UserInfo userInfo) {
        // userId is null while no agent is online, which puts the screen into leave-message mode.
        usnameText.setText(userInfo.getUserName());
        unameText.setText(userInfo.getUname());
        setAgentOnline(userInfo.getUserId() != null);
    }

    @Override
    public void onError(String error) {
        // Any failure of the online request shows the no-network toast; the error type itself is
        // not shown.
        Toast.makeText(this, ResourceIds.getNoNetToastString(this), Toast.LENGTH_SHORT).show();
    }

    /**
     * The agent's new messages.
     */
    @Override
    public void onSuccess(List<MCMessage> messages) {
        // Each new agent message is saved before it is shown, so it reappears when the screen is
        // next opened.
        for (MCMessage message : messages) {
            messageDao.saveMessage(message);
            addToList(message);
        }
        // An empty poll neither refreshes the list nor plays the sound.
        if (!messages.isEmpty()) {
            showMessages();
            soundPool.play(messageSound, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Message poll failures are ignored; polling goes on.
     */
    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == id("chat_back")) {
            finish();
        } else if (viewId == id("voice_or_send")) {
            String text = chatEdit.getText().toString();
            // Blank or whitespace-only input is not sent, and non-blank text is sent untrimmed.
            if (text.trim().length() > 0) {
                chatEdit.setText("");
                send(new TextMessage(text));
            }
        } else if (viewId == id("chat_expression_btn")) {
            expressionPanel.setVisibility(expressionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (viewId == id("camera_btn")) {
            // Pictures can only go to an online agent; leave-message mode takes text only.
            if (!isOnline) {
                Toast.makeText(this, ResourceIds.getPhotoNotSupportString(this), Toast.LENGTH_SHORT).show();
                return;
            }
            new AlertDialog.Builder(this).setTitle(ResourceIds.getDialogTitleString(this))
                    .setItems(new String[]{getString(ResourceIds.getCameraDialogString(this)),
                            getString(ResourceIds.getPhotoDialogString(this))}, this).show();
        }
    }

    /**
     * Picture source chosen: 0 takes a photo, 1 picks one.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position in the two-item list built by onClick(View): camera first, gallery
        // second.
        if (which == 0) {
            // The file is named after the current time in milliseconds, so each photo gets its own
            // file; the camera writes the picture to this path through EXTRA_OUTPUT.
            photoPath = MechatUtils.getPicDir(this) + "/" + System.currentTimeMillis() + ".jpg";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker sends nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PHOTO) {
            // the picked picture is copied into the picture folder, as a taken one is
            String fileName = System.currentTimeMillis() + ".jpg";
            try {
                MechatUtils.saveBitmap(this, fileName,
                        BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
            } catch (FileNotFoundException e) {
                // A picked picture that cannot be opened is logged and nothing is sent.
                e.printStackTrace();
                return;
            }
            // The message then names the copy, just as it would name a taken photo's file.
            photoPath = MechatUtils.getPicDir(this) + "/" + fileName;
        }
        // For the camera, photoPath still holds the path set when the camera was opened.
        ImageMessage message = new ImageMessage();
        message.setImageName(photoPath);
        send(message);
    }

    /**
     * A smiley of the panel goes into the text at the cursor.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmileyManager smileyManager = SmileyManager.getInstance(this);
        // The smiley's text goes through addSmileySpans and is then inserted at the start of the
        // current selection.
        chatEdit.getText().insert(chatEdit.getSelectionStart(),
                smileyManager.addSmileySpans(smileyManager.getCommonSmileyTexts()[position]));
    }

    /**
     * Shows the message at once and saves it, so its row exists before the answer arrives. It then
     * sends it to the agent or leaves it, depending on isOnline, and SendResult later updates this
     * same object and row.
     */
    private void send(MCMessage message) {
        addToList(message);
        showMessages();
        messageDao.saveMessage(message);
        SendResult result = new SendResult(message);
        if (isOnline) {
            sender.sendMessage(message, result);
        } else {
            sender.sendLeaveMessage(message, result);
        }
    }

    /**
     * Shows the chat header for an online agent and the leave-message header and tip otherwise;
     * the flag also decides how send routes messages.
     */
    private void setAgentOnline(boolean online) {
        isOnline = online;
        chatTitle.setVisibility(online ? View.VISIBLE : View.GONE);
        leaveTitle.setVisibility(online ? View.GONE : View.VISIBLE);
        leaveMsgTip.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the message to the list, after a time row when it comes long after the one before.
     */
    private void addToList(MCMessage message) {
        // Timestamps are millisecond strings. For example, with a last message at 10:00:00, a
        // message at 10:06:00 has a 6-minute gap above the 5-minute limit and gets a time row
        // first, while one at 10:04:00 does not.
        long time = Long.parseLong(message.getTimestamp());
        if (time - lastTime > TIME_ROW_GAP) {
            adapter.addMessage(new SystemMessage(formatTime(time)));
        }
        // lastTime moves on even without a time row, so each gap is measured from the message just
        // before, not from the last time row.
        lastTime = time;
        adapter.addMessage(message);
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        // Scrolls to the last row, including any time row just added.
        listView.setSelection(adapter.getCount() - 1);
    }

    private String formatTime(long time) {
        Date date = new Date(time);
        // Today's times read as the today string plus HH:mm; older ones show the full yyyy-MM-dd
        // HH:mm.
        if (DateUtils.isToday(time)) {
            return getString(ResourceIds.getResourceId(this, "string", "mc_today")) + " "
                    + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Looks up a view id by its resource name.
     */
    private int id(String name) {
        return ResourceIds.getResourceId(this, "id", name);
    }

    /**
     * Result of sending one message: its status (and server id, and picture url) follow the
     * server's answer. When the agent has left, text is left as a message instead.
     */
    private class SendResult implements MessageCallback, SendCallback {
        /**
         * The object that is shown and stored. The server's answer is copied into it rather than
         * replacing it, so the adapter row and the dao's identity-keyed row stay linked.
         */
        private final MCMessage message;

        SendResult(MCMessage message) {
            this.message = message;
        }

        @Override
        public void onMessageSent(MCMessage sent) {
            // Copies the server's content, which becomes the message's server id, and its status
            // into the local object.
            message.setContent(sent.getContent());
            message.setStatus(sent.getStatus());
            // For pictures the uploaded url is kept alongside the local file name.
            if (sent instanceof ImageMessage) {
                ((ImageMessage) message).setImageUrl(((ImageMessage) sent).getImageUrl());
            }
            update();
        }

        @Override
        public void onMessageFailed(MCMessage failed, String error) {
            // When the agent has gone, the screen switches to leave-message mode. Text is retried
            // as a left message with this same SendResult, while a picture falls through and is
            // marked failed.
            if ("no service online".equals(error)) {
                setAgentOnline(false);
                if (message.getContentType() == MCMessage.TYPE_TEXT) {
                    sender.sendLeaveMessage(message, this);
                    return;
                }
            }
            // Any other error marks the message failed.
            onFailure(failed, error);
        }

        @Override
        public void onSuccess(MCMessage left) {
            // A left message counts as arrived once the server accepts it.
            message.setStatus(MCMessage.ARRIVED);
            update();
        }

        @Override
        public void onFailure(MCMessage failed, String error) {
            message.setStatus(MCMessage.FAILURE);
            update();
        }

        /**
         * Saves through the dao, which finds the row by object identity, and redraws the list with
         * the new status.
         */
        private void update() {
            messageDao.updateMessage(message);
            adapter.notifyDataSetChanged();
        }
    }
}
