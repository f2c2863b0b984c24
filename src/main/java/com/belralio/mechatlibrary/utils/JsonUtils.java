/*
 * Turns org.json objects into the library's message, event and user models, and builds JSON text
 * from maps and collections by hand. The getString and getBoolean readers print and swallow
 * JSONException and fall back to null or false, so the parsers treat a missing key as an empty
 * field rather than failing. parseMessage picks a text, image or voice model from substrings of
 * the "type" field, while parseEvents keeps only allocation and redirect events. On the writing
 * side, mapToJson and writeMap pass each value to toJsonValue, which recurses into writeMap or
 * collectionToJson and ends at quote, which wraps escapeString's output in double quotes.
 */
package com.belralio.mechatlibrary.utils;

import android.text.TextUtils;

import com.belralio.mechatlibrary.model.AllocUsEvent;
import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.MCMessage;
import com.belralio.mechatlibrary.model.Operation;
import com.belralio.mechatlibrary.model.RedirectEvent;
import com.belralio.mechatlibrary.model.TextMessage;
import com.belralio.mechatlibrary.model.UserInfo;
import com.belralio.mechatlibrary.model.VoiceMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从json中获取值
 */
public class JsonUtils {

    /**
     * Yields null when the key is absent or getString throws, after printing the trace; the object
     * itself is not null-checked, so a null object throws NullPointerException.
     */
    public static String getString(String field, JSONObject object) {
        String value = null;
        try {
            if (object.has(field)) {
                value = object.getString(field);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Same pattern as getString: a missing or non-boolean value gives false, so a stored false
     * can't be told apart from absence.
     */
    public static boolean getBoolean(String field, JSONObject object) {
        boolean result = false;
        try {
            if (object.has(field)) {
                result = object.getBoolean(field);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The "type" field must be present, since its value is used with contains() without a null
     * check.
     */
    public static MCMessage parseMessage(JSONObject jsonObject) {
        MCMessage message = null;
        int contentType = MCMessage.TYPE_TEXT;
        String type = JsonUtils.getString("type", jsonObject);

        // Checked in this order with substring matching, so the first hit wins; a type containing
        // none of the three words stays TYPE_TEXT.
        if (type.contains("image")) {
            contentType = MCMessage.TYPE_IMAGE;
        } else if (type.contains("normal")) {
            contentType = MCMessage.TYPE_TEXT;
        } else if (type.contains("voice")) {
            // The literal 2 is the value the voice branch below compares against, so both places
            // must change together.
            contentType = 2;
        }
        int readStatus = 0;
        // Substring test: "us_welcome" contains "us" and gets 1 here, whereas "unit_welcome" does
        // not.
        if (type.contains("us")) {
            readStatus = 1;
        }
        // In effect this adds only "unit_welcome", since "us_welcome" already passed the check
        // above; types matching neither check keep 0.
        if ("unit_welcome".equals(type) || "us_welcome".equals(type)) {
            readStatus = 1;
        }
        if (contentType == MCMessage.TYPE_TEXT) {
            TextMessage textMessage = new TextMessage("");
            // The body text goes into extra and the "_id" value into content; the image and voice
            // branches use the same mapping, and any absent field is set to null.
            textMessage.setExtra(JsonUtils.getString("content", jsonObject));
            textMessage.setContent(JsonUtils.getString("_id", jsonObject));
            textMessage.setTimestamp(JsonUtils.getString("createdTime", jsonObject));
            textMessage.setSender(JsonUtils.getString("fromName", jsonObject));
            textMessage.setStatus(JsonUtils.getString("status", jsonObject));
            textMessage.setReadStatus(readStatus);
            textMessage.setContentType(contentType);

            // Welcome messages get their optional note appended to extra on a new line, e.g.
            // content "Hello" and note "Leave a message" give "Hello\nLeave a message"; an empty
            // or missing note leaves extra as is.
            if ("unit_welcome".equals(type) || "us_welcome".equals(type)) {
                String note = jsonObject.optString("note", null);
                if (!TextUtils.isEmpty(note)) {
                    textMessage.setExtra(textMessage.getExtra() + "\n" + note);
                }
            }
            message = textMessage;
        } else if (contentType == MCMessage.TYPE_IMAGE) {
            ImageMessage imageMessage = new ImageMessage();
            imageMessage.setExtra(JsonUtils.getString("content", jsonObject));
            imageMessage.setContent(JsonUtils.getString("_id", jsonObject));
            imageMessage.setTimestamp(JsonUtils.getString("createdTime", jsonObject));
            imageMessage.setSender(JsonUtils.getString("fromName", jsonObject));
            imageMessage.setStatus(JsonUtils.getString("status", jsonObject));
            imageMessage.setReadStatus(readStatus);
            imageMessage.setContentType(contentType);

            String mediaUrl = JsonUtils.getString("mediaUrl", jsonObject);
            // picUrl is read only when mediaUrl is absent or unreadable; an empty-string mediaUrl
            // is kept. Voice messages below use the same fallback.
            mediaUrl = mediaUrl == null ? JsonUtils.getString("picUrl", jsonObject) : mediaUrl;

            imageMessage.setImageUrl(mediaUrl);

            message = imageMessage;
        }else if (contentType == 2) {
            VoiceMessage voiceMessage = new VoiceMessage();
            voiceMessage.setExtra(JsonUtils.getString("content", jsonObject));
            voiceMessage.setContent(JsonUtils.getString("_id", jsonObject));
            voiceMessage.setTimestamp(JsonUtils.getString("createdTime", jsonObject));
            voiceMessage.setSender(JsonUtils.getString("fromName", jsonObject));
            voiceMessage.setStatus(JsonUtils.getString("status", jsonObject));
            voiceMessage.setReadStatus(readStatus);
            voiceMessage.setContentType(contentType);

            String mediaUrl = JsonUtils.getString("mediaUrl", jsonObject);
            mediaUrl = mediaUrl == null ? JsonUtils.getString("picUrl", jsonObject) : mediaUrl;

            voiceMessage.setVoiceUrl(mediaUrl);

            message = voiceMessage;
        }

        return message;

    }

    /**
     * Builds operations in array order; an element whose "type" is missing throws JSONException,
     * which is caught per element so only that element is skipped.
     */
    public static List<Operation> parseEvents(JSONArray jsonArray) {
        List<Operation> operationList = new ArrayList<Operation>();
        String type = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject eventJson = (JSONObject) jsonArray.get(i);
                type = eventJson.getString("type");
                // Types other than the two operation constants are dropped; optional fields absent
                // from the JSON become empty strings through optString.
                if (Operation.ALLOC_TYPE.equals(type)) {
                    AllocUsEvent allocUsEvent = new AllocUsEvent();
                    allocUsEvent.setType(type);
                    allocUsEvent.setAvatar(eventJson.optString("avatar"));
                    allocUsEvent.setUsId(eventJson.optString("usid"));
                    allocUsEvent.setUserName(eventJson.optString("usname"));
                    allocUsEvent.setUpdateTime(eventJson.optString("createdTime"));
                    operationList.add(allocUsEvent);
                } else if (Operation.REDIRECT_TYPE.equals(type)) {
                    RedirectEvent redirectEvent = new RedirectEvent();
                    redirectEvent.setType(type);
                    redirectEvent.setAvatar(eventJson.optString("avatar"));
                    redirectEvent.setToAvatar(eventJson.optString("toavatar"));
                    redirectEvent.setUpdateTime(eventJson.optString("createdTime"));
                    redirectEvent.setUsId(eventJson.optString("usid"));
                    redirectEvent.setUserName(eventJson.optString("usname"));
                    redirectEvent.setToId(eventJson.optString("toid"));
                    redirectEvent.setToName(eventJson.optString("toname"));
                    operationList.add(redirectEvent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return operationList;
    }

    /**
     * Any absent key leaves the matching field null.
     */
    public static UserInfo parseUserInfo(JSONObject jsonObject) {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserName(JsonUtils.getString("usname", jsonObject));
        userInfo.setUname(JsonUtils.getString("uname", jsonObject));
        userInfo.setUlogo(JsonUtils.getString("ulogo", jsonObject));
        userInfo.setUsavatar(JsonUtils.getString("usavatar", jsonObject));
        // getInfo is still evaluated for the argument although DebugLog.debug does nothing with
        // it, and it runs before setUserId below.
        DebugLog.debug(" getMCService = ", userInfo.getInfo());
        userInfo.setUserId(JsonUtils.getString("usid", jsonObject));
        return userInfo;
    }


    /**
     * Returns null, not "{}", for a null or empty map; otherwise every value is quoted, so it
     * comes out as a JSON string.
     */
    public static String mapToJson(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }

        StringBuffer json = new StringBuffer();
        json.append("{");
        Set<Entry<String, String>> entries = map.entrySet();
        Entry<String, String> entry = null;
        Iterator<Entry<String, String>> iter = entries.iterator();

        // Only the first pair lacks a leading comma; e.g. entries a→1 then b→x give
        // {"a":"1","b":"x"}, in whatever order the map iterates.
        if (iter.hasNext()) {
            entry = iter.next();
            json.append(quote(entry.getKey())).append(":").append(toJsonValue(entry.getValue()));
        }
        while (iter.hasNext()) {
            entry = iter.next();
            json.append(",").append(quote(entry.getKey())).append(":").append(toJsonValue(entry.getValue()));
        }
        return json.append("}").toString();
    }


    /**
     * Anything that is not a Map or Collection is quoted, so numbers and booleans become strings
     * (5 gives "5") and null gives "". The result is a StringBuffer that callers append through
     * toString.
     */
    public static Object toJsonValue(Object value) {
        if (value instanceof Map)
            return writeMap((Map) value);
        else if (value instanceof Collection)
            return collectionToJson((Collection) value);
        else
            return quote(value);
    }


    /**
     * Unlike mapToJson, an empty map yields {} and the result is a StringBuffer; keys of any type
     * are quoted through their toString.
     */
    public static Object writeMap(Map map) {
        StringBuffer json = new StringBuffer();
        json.append("{");
        Iterator iter = map.entrySet().iterator();
        Map.Entry entry = null;
        if (iter.hasNext()) {
            entry = (Map.Entry) iter.next();
            json.append(quote(entry.getKey())).append(":").append(toJsonValue(entry.getValue()));
        }
        while (iter.hasNext()) {
            entry = (Map.Entry) iter.next();
            json.append(",").append(quote(entry.getKey())).append(":").append(toJsonValue(entry.getValue()));
        }
        return json.append("}");
    }


    /**
     * An empty collection yields []; elements go through toJsonValue, so nested maps and lists
     * recurse.
     */
    public static Object collectionToJson(Collection col) {
        StringBuffer json = new StringBuffer();
        json.append("[");
        Iterator iter = col.iterator();

        if (iter.hasNext())
            json.append(toJsonValue(iter.next()));
        while (iter.hasNext())
            json.append(",").append(toJsonValue(iter.next()));
        return json.append("]");
    }


    /**
     * Null becomes an empty string. The text is escaped as a JSON string body (quotes,
     * backslashes and control characters), without the enclosing quotes.
     */
    public static String escapeString(Object obj) {
        String string = "";
        if (obj != null)
            string = obj.toString();
        // JSONObject.quote returns the text escaped and wrapped in double quotes; the substring
        // drops the first and last character, e.g. the input a"b is quoted as "a\"b" and trimmed
        // to a\"b.
        String quoted = JSONObject.quote(string);
        return quoted.substring(1, quoted.length() - 1);
    }


    /**
     * Null input gives a pair of empty quotes; the result is a StringBuffer, not a String.
     */
    public static Object quote(Object str) {
        return new StringBuffer().append("\"").append(escapeString(str)).append("\"");
    }
}
