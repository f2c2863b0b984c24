package com.belralio.mechatlibrary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.belralio.mechatlibrary.callback.ActivityLifecycleCallback;
import com.belralio.mechatlibrary.callback.ConnectionCallback;
import com.belralio.mechatlibrary.callback.MessageCallback;
import com.belralio.mechatlibrary.callback.MessageListener;
import com.belralio.mechatlibrary.callback.OperationListener;
import com.belralio.mechatlibrary.callback.ResponseHandler;
import com.belralio.mechatlibrary.callback.SendCallback;
import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.MCMessage;
import com.belralio.mechatlibrary.model.Operation;
import com.belralio.mechatlibrary.ui.ConversationActivity;
import com.belralio.mechatlibrary.utils.FileDownloader;
import com.belralio.mechatlibrary.utils.JsonUtils;
import com.belralio.mechatlibrary.utils.MechatUtils;
import com.belralio.mechatlibrary.utils.SpManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The chat client: opens the chat screen, brings the visitor online and offline, polls the agent's
 * messages and events while the screen is shown, and sends the visitor's messages. Every request
 * goes to the chat server under BASE_URL with the unit id and the visitor's cookie.
 */
public class MessageSender {
    /**
     * Every request of this class and of VisitorReporter goes under this base.
     */
    static final String BASE_URL = "https://stat.sdk.example/sdk/";
    private static final String SDK_VERSION = "2.1.0";
    /**
     * Time between the starts of two polls. The next poll is scheduled without waiting for the
     * answer to the last one.
     */
    private static final int POLL_MILLIS = 3000;

    private static MessageSender instance;

    /**
     * Main-looper handler, so each poll is started on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Each poll keeps the listeners set when it was sent. An answer that comes after
            // stopPolling still reaches them.
            FileDownloader.request(BASE_URL, "poll", visitorParams(spManager),
                    new PollHandler(messageListener, operationListener));
            // Rescheduled before any answer arrives. Only stopPolling's removeCallbacks ends the
            // loop.
            handler.postDelayed(this, POLL_MILLIS);
        }
    };
    private Context context;
    private SpManager spManager;
    private MCOnlineConfig config;
    private ActivityLifecycleCallback lifecycleCallback;
    private MessageListener messageListener;
    private OperationListener operationListener;

    /**
     * Made on first use. init must run before any request, since context and spManager are set
     * only there.
     */
    public static MessageSender getInstance() {
        if (instance == null) {
            instance = new MessageSender();
        }
        return instance;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Keeps the unit id, gives the visitor a cookie on the first start, sends the visit and
     * compares the SDK version.
     */
    public void init(Context context, String unitId) {
        // The application context, so this singleton holds on to no activity.
        this.context = context.getApplicationContext();
        spManager = new SpManager(this.context);
        spManager.setUnitId(unitId);
        // Only a missing cookie is made. An existing one is kept, so the server sees the same
        // visitor again.
        if (spManager.getCookie() == null) {
            spManager.setCookie(UUID.randomUUID().toString());
        }
        MechatUtils.sendVisit(this.context, spManager.getCookie(), unitId, null, spManager, null);
        MechatUtils.checkSdkVersion(this.context);
        // ImageLoader is process-wide, so a second init is skipped.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.context));
        }
    }

    public void startChat(MCOnlineConfig config) {
        startChat(config, null);
    }

    /**
     * Opens the chat screen; lifecycleCallback, if not null, gets every lifecycle event of it.
     */
    public void startChat(MCOnlineConfig config, ActivityLifecycleCallback lifecycleCallback) {
        // Kept for the chat screen, which reads config and callback back from this singleton.
        this.config = config;
        this.lifecycleCallback = lifecycleCallback;
        Intent intent = new Intent(context, ConversationActivity.class);
        // Needed because the context is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public MCOnlineConfig getConfig() {
        return config;
    }

    public ActivityLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    /**
     * Brings the visitor online; the result carries the unit and, while one is online, the agent.
     */
    public void leftUserOnline(final ConnectionCallback callback, MCOnlineConfig config) {
        RequestParams params = visitorParams(spManager);
        // config must not be null here. The chat screen passes the one given to startChat.
        params.put("appuserid", config.getAppUserId());
        FileDownloader.request(BASE_URL, "online", params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The result is always true here; failures go to onError.
                callback.onResult(true, JsonUtils.parseUserInfo(response));
            }

            @Override
            public void handleError(JSONObject response, String errorType, String error) {
                callback.onError(errorType);
            }
        });
    }

    public void leftUserOffline() {
        // The caller gets no result; a plain ResponseHandler takes it.
        FileDownloader.request(BASE_URL, "offline", visitorParams(spManager), new ResponseHandler());
    }

    /**
     * Asks for the agent's new messages and events now and then every POLL_MILLIS, until
     * stopPolling.
     */
    public void startPolling(MessageListener messageListener, OperationListener operationListener) {
        this.messageListener = messageListener;
        this.operationListener = operationListener;
        // Removing first keeps a second startPolling from running two loops at once.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    public void stopPolling() {
        handler.removeCallbacks(poll);
        // Polls already sent keep the listeners they captured.
        messageListener = null;
        operationListener = null;
    }

    /**
     * Sends a text or picture to the agent. The picture (the local file named by the image
     * message) is compressed and uploaded with it. The callback gets the message as the server
     * stored it, or the server's reason ("no service online" while no agent is online).
     */
    public void sendMessage(final MCMessage message, final MessageCallback callback) {
        RequestParams params = visitorParams(spManager);
        if (message instanceof ImageMessage) {
            Bitmap bitmap = MechatUtils.decodeBitmapFile(((ImageMessage) message).getImageName());
            params.put("type", "client_image");
            // The picture is sent as compressed JPEG bytes, whatever the format of the local file.
            params.put("file", new ByteArrayInputStream(MechatUtils.compressToSizeLimit(bitmap)), "image.jpg", "image/jpeg");
        } else {
            params.put("type", "client_normal");
            params.put("content", message.getExtra());
        }
        FileDownloader.request(BASE_URL, "message/send", params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onMessageSent(JsonUtils.parseMessage(response));
            }

            @Override
            public void handleError(JSONObject response, String errorType, String error) {
                // The server's own error text wins over the error type. The chat screen matches it
                // exactly against "no service online".
                callback.onMessageFailed(message, response == null ? errorType : response.optString("error", errorType));
            }
        });
    }

    /**
     * Leaves a text for the agents while none is online.
     */
    public void sendLeaveMessage(final MCMessage message, final SendCallback callback) {
        RequestParams params = visitorParams(spManager);
        // Only the text is sent, with no type, so a left message is always text.
        params.put("content", message.getExtra());
        FileDownloader.request(BASE_URL, "message/leave", params, new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                callback.onSuccess(message);
            }

            @Override
            public void handleError(JSONObject response, String errorType, String error) {
                callback.onFailure(message, errorType);
            }
        });
    }

    /**
     * The unit id and the visitor's cookie, which every request carries.
     */
    static RequestParams visitorParams(SpManager spManager) {
        RequestParams params = new RequestParams();
        params.put("unitid", spManager.getUnitId());
        params.put("cookie", spManager.getCookie());
        return params;
    }

    /**
     * Hands one poll's messages and events to the listeners that asked for them.
     */
    private static class PollHandler extends ResponseHandler {
        /**
         * Captured when the poll is sent, not read from the sender, so stopPolling cannot clear
         * them under a poll in flight.
         */
        private final MessageListener messageListener;
        private final OperationListener operationListener;

        PollHandler(MessageListener messageListener, OperationListener operationListener) {
            this.messageListener = messageListener;
            this.operationListener = operationListener;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            List<MCMessage> messages = new ArrayList<MCMessage>();
            JSONArray array = response.optJSONArray("messages");
            for (int i = 0; i < array.length(); i++) {
                messages.add(JsonUtils.parseMessage(array.optJSONObject(i)));
            }
            List<Operation> events = JsonUtils.parseEvents(response.optJSONArray("events"));
            // in the order of their times: each run of messages, then each run of events, in turn
            int m = 0, e = 0;
            // Example: messages at 10, 20, 40 and events at 30, 50 go out as messages [10, 20],
            // events [30], messages [40], events [50]. A tie goes to the message.
            while (m < messages.size() || e < events.size()) {
                int from = m;
                while (m < messages.size() && messageFirst(messages, m, events, e)) {
                    m++;
                }
                if (m > from) {
                    // The listener gets a view of the list, not a copy.
                    messageListener.onSuccess(messages.subList(from, m));
                }
                from = e;
                while (e < events.size() && !messageFirst(messages, m, events, e)) {
                    e++;
                }
                if (e > from) {
                    operationListener.onSuccess(events.subList(from, e));
                }
            }
        }

        /** Whether message m comes before event e by their times, or no event is left. */
        private static boolean messageFirst(List<MCMessage> messages, int m, List<Operation> events, int e) {
            // With no event left, every remaining message goes first. With no message left, false
            // hands the rest to the event loop. Both times must be decimal numbers for parseLong.
            return e == events.size() || m < messages.size()
                    && Long.parseLong(messages.get(m).getTimestamp()) <= Long.parseLong(events.get(e).getUpdateTime());
        }

        @Override
        public void handleError(JSONObject response, String errorType, String error) {
            // Both listeners hear each failure.
            messageListener.onFailure(errorType);
            operationListener.onFailure(errorType);
        }
    }
}
