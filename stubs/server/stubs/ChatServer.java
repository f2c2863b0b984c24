package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the chat service that the chat library (com.belralio.mechatlibrary.MessageSender)
 * talks to: https://stat.sdk.example/sdk/... and the SDK version file
 * https://android.sdk.example/android.sdkversion.json. It keeps each visitor (by its cookie): what
 * the reports told of it, whether it is online, and its conversation. One agent at a time serves
 * the unit and may be online or not; tests and tries act as that agent through the static
 * controls, which talk to the visitor that made the last request. An agent's message to a visitor
 * who is not online (chat screen closed) raises that device's unread count on the app server.
 * Pictures and voices are served from what was uploaded or from small generated files. reset()
 * restores the empty state.
 *
 * Requests are form posts (multipart when a picture comes with them); replies are JSON:
 *   sdk/visit             unitid, cookie[, ip]       -> {"ip": the caller's address}
 *   sdk/visitor/report    unitid, cookie, info, extra (JSON objects of strings) -> {"success":true}
 *   sdk/online            unitid, cookie[, appuserid] -> {"uname","ulogo"} plus, while an agent is
 *                         online, {"usname","usavatar","usid"}; an agent newly serving the visitor
 *                         also queues an alloc_us event
 *   sdk/offline           unitid, cookie             -> {"success":true}
 *   sdk/message/send      unitid, cookie, type client_normal with content, or client_image with the
 *                         picture as file -> the message as stored ({"_id","type","content",
 *                         "createdTime","fromName","status"[,"mediaUrl"]}); while no agent is online
 *                         403 {"error":"no service online"}
 *   sdk/message/leave     unitid, cookie, content    -> {"success":true}
 *   sdk/poll              unitid, cookie             -> {"messages":[..],"events":[..]}, the agent's
 *                         messages and events that this visitor has not polled yet
 *   sdk/media/<name>      GET                        -> the picture or voice
 * A request without unitid or cookie, or without the content it sends, gets 400 {"error":..}; while
 * the service is set down, 503 {"error":"service down"}.
 */
public class ChatServer {
	private static final String SDK = "https://stat.sdk.example/sdk/";
	private static final String SDK_VERSION = "2.1.0";
	private static final String UNIT_NAME = "快律法律服务";
	private static final String NO_AGENT = "no service online";

	private static final Map<String, Visitor> visitors = new HashMap<>();
	/** Pictures and voices by file name. */
	private static final Map<String, byte[]> media = new HashMap<>();
	/** The visitor the agent controls talk to: the one that made the last request. */
	private static Visitor last;
	private static boolean agentOnline, down;
	private static int agentId;
	private static String agentName;
	private static int ids, visits, versionChecks;
	private static long lastTime;

	static {
		reset();
	}

	public static synchronized void reset() {
		visitors.clear();
		media.clear();
		last = null;
		agentOnline = down = false;
		ids = visits = versionChecks = 0;
		newAgent("客服小律");
		media.put("logo.png", StubServers.png(48, 48, 0x3A7BD5));
	}

	// ---- the agent's side, for tests and tries ----

	/** The agent comes online (and serves the visitors who are online) or goes offline. */
	public static synchronized void setAgentOnline(boolean online) {
		agentOnline = online;
		for (Visitor visitor : visitors.values()) {
			if (online && visitor.online) {
				serve(visitor);
			} else if (!online) {
				visitor.agent = 0;
			}
		}
	}

	/** While down, every request but a media download is answered 503 {"error":"service down"}. */
	public static synchronized void setServiceDown(boolean serviceDown) {
		down = serviceDown;
	}

	/** The agent writes to the last visitor; smileys as "[smile]" and the like. */
	public static synchronized void agentSays(String text) {
		deliver(message("us_normal", text, agentName));
	}

	/** The agent sends the last visitor a small generated picture. */
	public static synchronized void agentSendsPicture() {
		JSONObject picture = message("us_image", "[图片]", agentName);
		String name = picture.optString("_id") + ".png";
		media.put(name, StubServers.png(48, 48, 0x20406 * ids));
		deliver(put(picture, "mediaUrl", SDK + "media/" + name));
	}

	/** The agent sends the last visitor a generated voice (a tone) of that many seconds. */
	public static synchronized void agentSendsVoice(int seconds) {
		JSONObject voice = message("us_voice", "[语音]", agentName);
		String name = voice.optString("_id") + ".wav";
		media.put(name, wav(seconds));
		deliver(put(voice, "mediaUrl", SDK + "media/" + name));
	}

	/** The agent hands its visitors over to a new agent of that name. */
	public static synchronized void transferTo(String name) {
		int from = agentId;
		String fromName = agentName;
		newAgent(name);
		for (Visitor visitor : visitors.values()) {
			if (visitor.agent == from) {
				visitor.agent = agentId;
				visitor.events.add(new JSONObject(Map.of("type", "redirect", "avatar", avatar(from), "toavatar",
						avatar(agentId), "usid", "" + from, "usname", fromName, "toid", "" + agentId, "toname", name,
						"createdTime", "" + time())));
			}
		}
	}

	/** The agent serving now. */
	public static synchronized String agentName() {
		return agentName;
	}

	public static synchronized boolean isVisitorOnline() {
		return last != null && last.online;
	}

	/** The last visitor's conversation, both sides and left messages, oldest first. */
	public static synchronized List<JSONObject> conversation() {
		return last == null ? new ArrayList<>() : new ArrayList<>(last.conversation);
	}

	/** What the reports told of the last visitor (device details, the app's fields, extras). */
	public static synchronized Map<String, String> visitorInfo() {
		return last == null ? new HashMap<>() : new HashMap<>(last.info);
	}

	public static synchronized int visits() {
		return visits;
	}

	public static synchronized int versionChecks() {
		return versionChecks;
	}

	// ---- requests ----

	public static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = new HashMap<>();
		Map<String, byte[]> files = new HashMap<>();
		read(ex, params, files);
		byte[] out;
		String type = "application/json; charset=utf-8";
		int status = 200;
		synchronized (ChatServer.class) {
			if (path.startsWith("/sdk/media/")) {
				out = media.get(path.substring(11));
				type = path.endsWith(".wav") ? "audio/wav" : path.endsWith(".png") ? "image/png" : "image/jpeg";
			} else {
				JSONObject reply;
				try {
					reply = answer(ex, path, params, files);
				} catch (Refusal e) {
					status = e.status;
					reply = new JSONObject(Map.of("error", e.getMessage()));
				}
				out = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		StubServers.reply(ex, status, type, out);
	}

	private static JSONObject answer(HttpExchange ex, String path, Map<String, String> params, Map<String, byte[]> files)
			throws Refusal {
		if (down) {
			throw new Refusal(503, "service down");
		}
		if ("/android.sdkversion.json".equals(path)) {
			versionChecks++;
			return new JSONObject(Map.of("version", SDK_VERSION, "url", "https://android.sdk.example/sdk-" + SDK_VERSION + ".zip"));
		}
		if (!path.startsWith("/sdk/")) {
			return null;
		}
		String cookie = params.get("cookie");
		if (params.get("unitid") == null || cookie == null) {
			throw new Refusal(400, "unitid and cookie required");
		}
		Visitor visitor = visitors.computeIfAbsent(cookie, Visitor::new);
		last = visitor;
		switch (path.substring(5)) {
		case "visit":
			visits++;
			return new JSONObject(Map.of("ip", ex.getRemoteAddress().getAddress().getHostAddress()));
		case "visitor/report":
			merge(visitor.info, params.get("info"));
			merge(visitor.info, params.get("extra"));
			return success();
		case "online": {
			visitor.online = true;
			visitor.appUserId = params.get("appuserid");
			JSONObject reply = new JSONObject(Map.of("uname", UNIT_NAME, "ulogo", SDK + "media/logo.png"));
			if (agentOnline) {
				serve(visitor);
				put(put(put(reply, "usname", agentName), "usavatar", avatar(agentId)), "usid", "" + agentId);
			}
			return reply;
		}
		case "offline":
			visitor.online = false;
			return success();
		case "message/send": {
			if (!agentOnline) {
				throw new Refusal(403, NO_AGENT);
			}
			serve(visitor);
			JSONObject sent;
			if ("client_image".equals(params.get("type"))) {
				sent = message("client_image", "[图片]", visitor.name());
				String name = sent.optString("_id") + ".jpg";
				media.put(name, required(files.get("file"), "file"));
				put(sent, "mediaUrl", SDK + "media/" + name);
			} else {
				sent = message("client_normal", required(params.get("content"), "content"), visitor.name());
			}
			visitor.conversation.add(sent);
			return sent;
		}
		case "message/leave":
			visitor.conversation.add(message("client_leave", required(params.get("content"), "content"), visitor.name()));
			return success();
		case "poll": {
			JSONObject reply = new JSONObject(Map.of("messages", new JSONArray(visitor.messages), "events",
					new JSONArray(visitor.events)));
			visitor.messages.clear();
			visitor.events.clear();
			return reply;
		}
		default:
			return null;
		}
	}

	/** The agent's message goes to the last visitor; while it is not online it counts as unread. */
	private static void deliver(JSONObject message) {
		if (last == null) {
			throw new IllegalStateException("no visitor has come yet");
		}
		last.conversation.add(message);
		last.messages.add(message);
		String deviceToken = last.info.get("deviceToken");
		if (!last.online && deviceToken != null && !deviceToken.isEmpty()) {
			AppServer.addUnread(deviceToken);
		}
	}

	/** The online agent serves the visitor; a new agent for it announces itself (alloc_us). */
	private static void serve(Visitor visitor) {
		if (visitor.agent != agentId) {
			visitor.agent = agentId;
			visitor.events.add(new JSONObject(Map.of("type", "alloc_us", "avatar", avatar(agentId), "usid", "" + agentId,
					"usname", agentName, "createdTime", "" + time())));
		}
	}

	private static void newAgent(String name) {
		agentId++;
		agentName = name;
		media.put("agent" + agentId + ".png", StubServers.png(48, 48, 0xE07020 + 0x1F3D * agentId));
	}

	private static String avatar(int agent) {
		return SDK + "media/agent" + agent + ".png";
	}

	private static JSONObject message(String type, String content, String fromName) {
		return new JSONObject(Map.of("_id", "" + ++ids, "type", type, "content", content, "createdTime", "" + time(),
				"fromName", fromName, "status", "arrived"));
	}

	private static JSONObject success() {
		return new JSONObject(Map.of("success", true));
	}

	/** Milliseconds now, each call later than the one before, so messages keep their order. */
	private static long time() {
		lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
		return lastTime;
	}

	private static <T> T required(T value, String name) throws Refusal {
		if (value == null) {
			throw new Refusal(400, name + " required");
		}
		return value;
	}

	/** Adds the fields of a JSON object of strings (as JsonUtils.mapToJson writes it), if any. */
	private static void merge(Map<String, String> info, String json) throws Refusal {
		if (json == null) {
			return;
		}
		try {
			JSONObject fields = new JSONObject(json);
			for (Iterator<String> keys = fields.keys(); keys.hasNext();) {
				String key = keys.next();
				info.put(key, fields.getString(key));
			}
		} catch (JSONException e) {
			throw new Refusal(400, e.getMessage());
		}
	}

	private static JSONObject put(JSONObject object, String key, Object value) {
		try {
			return object.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Query and form fields, and the files of a multipart body. */
	private static void read(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files) throws IOException {
		form(ex.getRequestURI().getRawQuery(), params);
		byte[] body = ex.getRequestBody().readAllBytes();
		String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!contentType.startsWith("multipart/form-data")) {
			form(new String(body, StandardCharsets.ISO_8859_1), params);
			return;
		}
		// ISO-8859-1 keeps one char per byte, so the parts can be cut as text and turned back
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (split < 0 || !name.find()) {
				continue;
			}
			byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, split).contains("filename=")) {
				files.put(name.group(1), value);
			} else {
				params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static void form(String raw, Map<String, String> params) {
		for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	/** 8 kHz 8-bit mono WAV of a 440 Hz tone. */
	private static byte[] wav(int seconds) {
		int rate = 8000, size = rate * seconds;
		ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + size).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
				.putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(size);
		for (int i = 0; i < size; i++) {
			wav.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / rate)));
		}
		return wav.array();
	}

	private static class Visitor {
		final String cookie;
		/** Device details, the app's fields and extras, as the reports told them. */
		final Map<String, String> info = new LinkedHashMap<>();
		final List<JSONObject> conversation = new ArrayList<>();
		/** The agent's messages and events not yet polled. */
		final List<JSONObject> messages = new ArrayList<>(), events = new ArrayList<>();
		String appUserId;
		boolean online;
		/** The agent serving it, 0 for none. */
		int agent;

		Visitor(String cookie) {
			this.cookie = cookie;
		}

		String name() {
			return appUserId != null ? appUserId : cookie;
		}
	}

	private static class Refusal extends Exception {
		final int status;

		Refusal(int status, String message) {
			super(message);
			this.status = status;
		}
	}
}
