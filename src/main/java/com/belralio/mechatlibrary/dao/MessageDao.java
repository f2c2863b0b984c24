/*
 * Stores the chat's messages in one SQLite table and reads them back as typed message objects, in
 * the order they were first inserted. saveMessage writes the shared fields plus the columns of the
 * image, voice or redirect subtype. It remembers each object's row id in an identity map, so a
 * later save of the same object updates its row. loadMessages rebuilds each row by content type
 * and registers the loaded objects in the same map. Rows are updated, not inserted again, only for
 * objects saved or loaded through this dao instance.
 */
package com.belralio.mechatlibrary.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.MCMessage;
import com.belralio.mechatlibrary.model.RedirectMessage;
import com.belralio.mechatlibrary.model.TextMessage;
import com.belralio.mechatlibrary.model.VoiceMessage;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation kept on the device, in SQLite, in the order the messages were first saved.
 * Time rows are not stored; they are made again when the list is shown.
 */
public class MessageDao {
    private static final String TABLE = "messages";

    /**
     * Opened writable in the constructor; every save, update and load goes through it.
     */
    private final SQLiteDatabase db;
    /**
     * Row of each message saved or loaded through this dao. Keyed by the object, because any
     * field of a message may change after it is saved (the content becomes the server id).
     */
    private final Map<MCMessage, Long> rowIds = new IdentityHashMap<MCMessage, Long>();

    /**
     * getWritableDatabase creates the file and runs DbHelper.onCreate on first use, so the table
     * exists before any save.
     */
    public MessageDao(Context context) {
        db = new DbHelper(context).getWritableDatabase();
    }

    /**
     * Inserts the message, or updates its row when it was saved or loaded before.
     */
    public void saveMessage(MCMessage message) {
        ContentValues values = new ContentValues();
        values.put("content", message.getContent());
        values.put("content_type", message.getContentType());
        values.put("extra", message.getExtra());
        values.put("timestamp", message.getTimestamp());
        values.put("sender", message.getSender());
        values.put("status", message.getStatus());
        values.put("read_status", message.getReadStatus());
        // At most one subtype branch runs, and only its columns go into the values. On insert, the
        // other subtype columns stay null, and duration keeps its default of -1 for non-voice
        // rows.
        if (message instanceof ImageMessage) {
            values.put("url", ((ImageMessage) message).getImageUrl());
            values.put("path", ((ImageMessage) message).getImageName());
        } else if (message instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) message;
            values.put("url", voiceMessage.getVoiceUrl());
            values.put("path", voiceMessage.getVoicePath());
            values.put("duration", voiceMessage.getDuration());
        } else if (message instanceof RedirectMessage) {
            RedirectMessage event = (RedirectMessage) message;
            values.put("event_id", event.getEventId());
            values.put("event_data", event.getEventData());
            values.put("event_source", event.getEventSource());
            values.put("event_target", event.getEventTarget());
            values.put("event_time", event.getEventTime());
        }
        // The map compares keys by reference, not by equals. Two messages with the same fields
        // therefore get separate rows, and a message whose content changed still finds its row.
        Long rowId = rowIds.get(message);
        if (rowId == null) {
            // insert returns the new _id, which is kept so the next save of this same object
            // updates that row.
            rowIds.put(message, db.insert(TABLE, null, values));
        } else {
            // Only the columns put above are rewritten; for example, saving a text message never
            // touches the url or event columns of its row.
            db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(rowId)});
        }
    }

    /**
     * Behaves exactly like saveMessage: an object not yet saved or loaded through this dao is
     * inserted instead of updated.
     */
    public void updateMessage(MCMessage message) {
        saveMessage(message);
    }

    public List<MCMessage> loadMessages() {
        List<MCMessage> messages = new ArrayList<MCMessage>();
        // Ordering by the AUTOINCREMENT _id, whose values only grow, gives the order in which the
        // rows were inserted.
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            MCMessage message;
            // The stored content type picks the subtype: text, image, 2 for voice (the code
            // VoiceMessage sets), and any other value is read back as a redirect event.
            int contentType = cursor.getInt(cursor.getColumnIndexOrThrow("content_type"));
            if (contentType == MCMessage.TYPE_TEXT) {
                // The null text given here is replaced by the content and extra columns set below.
                message = new TextMessage(null);
            } else if (contentType == MCMessage.TYPE_IMAGE) {
                ImageMessage imageMessage = new ImageMessage();
                imageMessage.setImageUrl(text(cursor, "url"));
                imageMessage.setImageName(text(cursor, "path"));
                message = imageMessage;
            } else if (contentType == 2) {
                VoiceMessage voiceMessage = new VoiceMessage();
                voiceMessage.setVoiceUrl(text(cursor, "url"));
                voiceMessage.setVoicePath(text(cursor, "path"));
                // Holds -1 when the voice's length was never measured, matching the column
                // default.
                voiceMessage.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow("duration")));
                message = voiceMessage;
            } else {
                RedirectMessage event = new RedirectMessage();
                event.setEventId(text(cursor, "event_id"));
                event.setEventData(text(cursor, "event_data"));
                event.setEventSource(text(cursor, "event_source"));
                event.setEventTarget(text(cursor, "event_target"));
                event.setEventTime(text(cursor, "event_time"));
                message = event;
            }
            // The shared fields are set after construction, so they override defaults from the
            // subtype constructors; for example, a voice message's stored extra replaces the one
            // its constructor sets.
            message.setContent(text(cursor, "content"));
            message.setExtra(text(cursor, "extra"));
            message.setTimestamp(text(cursor, "timestamp"));
            message.setSender(text(cursor, "sender"));
            message.setStatus(text(cursor, "status"));
            message.setReadStatus(cursor.getInt(cursor.getColumnIndexOrThrow("read_status")));
            // Registering the loaded object means a later saveMessage on it updates this row
            // instead of inserting a copy.
            rowIds.put(message, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
            messages.add(message);
        }
        cursor.close();
        return messages;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the cursor.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Opens the mc_messages.db file at schema version 1 and creates the messages table when the
     * file is first created.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, "mc_messages.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the key loadMessages orders by and saveMessage updates by. Duration defaults
            // to -1, so rows inserted without a duration read back as unmeasured.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT,"
                    + " content_type INTEGER, extra TEXT, timestamp TEXT, sender TEXT, status TEXT,"
                    + " read_status INTEGER, url TEXT, path TEXT, duration INTEGER DEFAULT -1,"
                    + " event_id TEXT, event_data TEXT, event_source TEXT, event_target TEXT, event_time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
