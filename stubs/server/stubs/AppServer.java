package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stand-in for the app's own server (http://<app host>/api.php?op=...): serves every op the app
 * calls, from the catalogue and seed state in stubs/server/catalogue.json. Users, SMS codes,
 * orders, addresses, feedback and the chat unread counts are state the ops change; reset()
 * restores the seed. Also serves /img/<name>.png, plain one-colour placeholders sized as the
 * catalogue says. Status keys (retCode or code) and error codes are the ones the app's callbacks
 * read: 100001 unknown user/record, 100015 wrong SMS code, 100016 wrong current password,
 * 100017 no such user, 100018 wrong password / user name taken, 100019 phone registered / order
 * already appraised, 100020 order not open (cancel, change) or not finished (appraise),
 * 100021 SMS daily limit, 100022 booking repeated within 5 minutes, 100023 feedback length not
 * 10-255, 100024 feedback repeated within 5 minutes, 100025 new passwords invalid. The ops that
 * carry passwords, codes or member data (SECURE_OPS) are served over https only: over http they
 * get 403.
 */
public class AppServer {
	private static final String CATALOGUE = "stubs/server/catalogue.json";
	private static final int DAY = 86400, FIVE_MINUTES = 300, SMS_PER_DAY = 3;
	private static final Set<String> SECURE_OPS = Set.of("login", "register", "forget_password", "editpassword", "memberinfo");
	private static final SecureRandom RANDOM = new SecureRandom();

	private static String text;
	private static JSONObject cat;
	private static JSONArray users, orders, addresses;
	/** Per mobile: the code waiting to be checked, the last code sent, and the sends per day. */
	private static final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
	private static final Map<String, Integer> sends = new HashMap<>(), unread = new HashMap<>();
	/** Feedback content -> when it was last sent. */
	private static final Map<String, Long> feedback = new HashMap<>();

	static {
		reset();
	}

	public static synchronized void reset() {
		try {
			if (text == null) {
				text = new String(Files.readAllBytes(Paths.get(CATALOGUE)), StandardCharsets.UTF_8);
			}
			cat = new JSONObject(text);
			users = cat.getJSONArray("users");
			orders = cat.getJSONArray("orders");
			addresses = cat.getJSONArray("addresses");
			long now = now();
			for (int i = 0; i < orders.length(); i++) {
				// seed times are kept relative (days) so that "recent" stays recent
				JSONObject o = orders.getJSONObject(i);
				o.put("addtime", now - o.getLong("addago") * DAY).put("visittime", now + o.getLong("visitin") * DAY);
				o.remove("addago");
				o.remove("visitin");
				complete(o, find(users, "userid", o.get("userid")));
				if (o.getInt("status") == 5) {
					finish(o);
				}
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException(e);
		}
		codes.clear();
		sent.clear();
		sends.clear();
		unread.clear();
		feedback.clear();
	}

	/** The chat stand-in calls this when an agent messages the visitor of that device. */
	public static synchronized void addUnread(String deviceToken) {
		unread.merge(deviceToken, 1, Integer::sum);
	}

	/** What the phone of that number last received by SMS: a code, or a new password. */
	public static synchronized String lastSmsCode(String mobile) {
		return sent.get(mobile);
	}

	/**
	 * The card is bought and paid (for tests and tries only; no op makes a member): the user of that
	 * mobile becomes a member of that card, with a secretary who also takes over the user's orders.
	 */
	public static synchronized void makeMember(String mobile, String card) {
		try {
			JSONObject user = find(users, "mobile", mobile);
			JSONArray secretaries = cat.getJSONArray("secretaries");
			JSONObject secretary = secretaries.getJSONObject(user.getInt("userid") % secretaries.length());
			user.put("serverstatus", 1).put("companyMember", card);
			List<JSONObject> handled = mine(orders, user);
			handled.add(user);
			for (JSONObject o : handled) {
				for (String key : new String[] { "secretaryid", "secretaryname", "secretaryphone" }) {
					o.put(key, secretary.get(key));
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The lawyer's side: the order is done. */
	public static synchronized void finishOrder(int orderId) {
		try {
			finish(find(orders, "id", orderId));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The server's side: the order is deleted. */
	public static synchronized void removeOrder(int orderId) {
		try {
			for (int i = 0; i < orders.length(); i++) {
				if (orders.getJSONObject(i).getInt("id") == orderId) {
					orders.remove(i);
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		byte[] out = null;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			if (path.startsWith("/img/") && path.endsWith(".png")) {
				JSONArray spec = cat.getJSONObject("images").optJSONArray(path.substring(5, path.length() - 4));
				out = spec == null ? null : StubServers.png(spec.getInt(0), spec.getInt(1), Integer.parseInt(spec.getString(2).substring(1), 16));
				type = "image/png";
			} else if ("/api.php".equals(path) && SECURE_OPS.contains(query.get("op")) && !(ex instanceof HttpsExchange)) {
				status = 403;
				out = "https only".getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			} else if ("/api.php".equals(path)) {
				// bodies may carry unquoted numbers or a trailing '}': take the first JSON value only
				Object value = body.isEmpty() ? null : new JSONTokener(body).nextValue();
				JSONObject b = value instanceof JSONObject ? (JSONObject) value : new JSONObject();
				Object reply;
				synchronized (AppServer.class) {
					reply = op(String.valueOf(query.get("op")), query, b);
				}
				if (reply instanceof String) {
					type = "text/plain; charset=utf-8";
				}
				out = reply == null ? null : reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			status = 400;
			out = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		StubServers.reply(ex, status, type, out);
	}

	private static Object op(String op, Map<String, String> query, JSONObject b) throws JSONException {
		JSONObject p = b.optJSONObject("params") != null ? b.getJSONObject("params") : b;
		String kind = b.optString("type");
		long now = now();
		JSONObject user = find(users, "userid", p.optString("userid"));
		switch (op) {
		case "getactiveimg":
			return ret(0).put("list", cat.getJSONArray("welcome"));
		case "login": {
			JSONObject u = byName(p.optString("username"));
			if (u == null) {
				return ret(100017);
			}
			return u.getString("password").equals(p.optString("password")) ? ret(0).put("memberInfo", member(u)) : ret(100018);
		}
		case "sms": {
			String mobile = String.valueOf(query.get("mobile"));
			String day = mobile + "@" + now / DAY;
			if (!mobile.matches("1\\d{10}")) {
				return "100001";
			}
			if (sends.getOrDefault(day, 0) >= SMS_PER_DAY) {
				return "100021";
			}
			sends.merge(day, 1, Integer::sum);
			codes.put(mobile, sms(mobile));
			return "0";
		}
		case "register": {
			String phone = p.optString("phone");
			if (!phone.matches("1\\d{10}")) {
				return ret(100001);
			}
			if (byName(p.optString("username")) != null) {
				return ret(100018);
			}
			if (find(users, "mobile", phone) != null) {
				return ret(100019);
			}
			if (!checkCode(phone, p.optString("mobileverify"))) {
				return ret(100015);
			}
			// the register screens tell the user: log in with the phone, password its last 6 digits
			JSONObject u = new JSONObject().put("userid", nextId(users)).put("username", phone)
					.put("password", phone.substring(5)).put("mobile", phone).put("nickname", phone)
					.put("serverstatus", 0).put("secretaryid", 0).put("secretaryname", "").put("secretaryphone", "")
					.put("email", "").put("address", "");
			users.put(u);
			return ret(0).put("lists", member(u));
		}
		case "forget_password": {
			if ("1".equals(p.optString("step"))) {
				JSONObject u = byName(p.optString("username"));
				return u == null ? ret(100017)
						: ret(0).put("info", new JSONObject().put("userid", u.getInt("userid")).put("mobile", u.getString("mobile")));
			}
			if (user == null || !"2".equals(p.optString("step")) || !user.getString("mobile").equals(p.optString("mobile"))) {
				return ret(100001);
			}
			if (!checkCode(user.getString("mobile"), p.optString("mobile_verify"))) {
				return ret(100015);
			}
			// the new password goes to the phone by SMS
			user.put("password", sms(user.getString("mobile")));
			return ret(0);
		}
		case "editpassword": {
			if (user == null) {
				return ret(100001);
			}
			if (!user.getString("password").equals(p.optString("password"))) {
				return ret(100016);
			}
			String pwd = p.optString("newpassword");
			if (pwd.length() < 6 || pwd.length() > 20 || !pwd.equals(p.optString("newpasswordconf"))) {
				return ret(100025);
			}
			user.put("password", pwd);
			return ret(0);
		}
		case "memberinfo":
			return user == null ? code(100001) : code(0).put("memberInfo", member(user));
		case "feedback": {
			String content = p.optString("content");
			int length = content.codePointCount(0, content.length());
			if (length < 10 || length > 255) {
				return ret(100023);
			}
			Long last = feedback.get(content);
			if (last != null && now - last < FIVE_MINUTES) {
				return ret(100024);
			}
			feedback.put(content, now);
			return ret(0);
		}
		case "orderlist": {
			if (user == null) {
				return code(100001);
			}
			// month "1": added within the last 30 days, "2": older
			boolean recent = "1".equals(p.optString("month"));
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject o : mine(orders, user)) {
				if (now - o.getLong("addtime") <= 30 * DAY == recent) {
					list.add(o);
				}
			}
			list.sort(Comparator.comparingLong(o -> -o.optLong("addtime")));
			int start = Math.max(0, p.optInt("start", 0));
			int end = Math.min(list.size(), start + Math.max(0, p.optInt("num", 10)));
			return code(0).put("lists", new JSONArray(start < end ? list.subList(start, end) : new ArrayList<>()));
		}
		case "orderdetail": {
			JSONObject o = find(orders, "id", p.optString("id"));
			return o == null ? code(100001) : code(0).put("info", o);
		}
		case "updateorder": {
			JSONObject o = find(orders, "id", p.optString("id"));
			if (o == null || user == null || o.getInt("userid") != user.getInt("userid")) {
				return ret(100001);
			}
			if (o.getInt("status") != 0) {
				return ret(100020);
			}
			if ("cancel".equals(kind)) {
				status(o, 6);
			} else if ("gaiyue".equals(kind)) {
				o.put("name", p.getString("name")).put("phone", p.getString("phone"))
						.put("visittime", p.getLong("visittime")).put("companyaddress", p.getString("address"));
			} else {
				return ret(100001);
			}
			return ret(0);
		}
		case "myaddress": {
			if (user == null) {
				return ret(100001);
			}
			if ("select".equals(kind)) {
				return ret(0).put("lists", new JSONArray(mine(addresses, user)));
			}
			if ("add".equals(kind)) {
				int id = nextId(addresses);
				addresses.put(new JSONObject().put("id", id).put("userid", user.getInt("userid"))
						.put("address", p.getString("address")).put("addressdetail", p.getString("addressdetail")).put("status", 0));
				return ret(0).put("id", id);
			}
			JSONObject a = find(addresses, "id", p.optString("id"));
			if (a == null || a.getInt("userid") != user.getInt("userid")) {
				return ret(100001);
			}
			if ("update".equals(kind)) {
				a.put("address", p.getString("address")).put("addressdetail", p.getString("addressdetail"));
			} else if ("default".equals(kind)) {
				for (JSONObject other : mine(addresses, user)) {
					other.put("status", other == a ? 1 : 0);
				}
			} else if ("delete".equals(kind)) {
				for (int i = 0; i < addresses.length(); i++) {
					if (addresses.get(i) == a) {
						addresses.remove(i);
					}
				}
			} else {
				return ret(100001);
			}
			return ret(0);
		}
		case "address": {
			JSONObject names = cat.getJSONObject("regions").optJSONObject(p.optString("parentid", "0"));
			JSONObject lists = new JSONObject();
			for (int i = 0; names != null && i < names.names().length(); i++) {
				String id = names.names().getString(i);
				lists.put(id, new JSONObject().put("linkageid", Integer.parseInt(id)).put("name", names.getString(id)));
			}
			return new JSONObject().put("lists", lists);
		}
		case "legalserviceslist": {
			JSONArray services = cat.getJSONArray("services"), lists = new JSONArray();
			int start = Math.max(0, p.optInt("start", 0));
			for (int i = start; i < services.length() && i < start + p.optInt("num", 20); i++) {
				JSONObject s = services.getJSONObject(i);
				lists.put(new JSONObject().put("id", s.getInt("id")).put("title", s.getString("title")).put("thumb", s.getString("thumb")));
			}
			return code(0).put("lists", lists);
		}
		case "legalservicesdetail": {
			JSONObject s = find(cat.getJSONArray("services"), "id", p.optString("id"));
			return s == null ? code(100001) : code(0).put("info", s.getJSONObject("detail"));
		}
		case "kuailv":
			return "advantage".equals(p.optString("type")) ? ret(0).put("info", cat.getJSONObject("kuailv")) : ret(100001);
		case "membercard":
			return code(0).put("lists", cat.getJSONArray("cards"));
		case "meiqiaecho": {
			String token = p.optString("deviceToken");
			if ("unread".equals(kind)) {
				return ret(0).put("num", unread.getOrDefault(token, 0));
			}
			if ("readMsg".equals(kind)) {
				unread.remove(token);
				return ret(0);
			}
			return ret(100001);
		}
		case "addorder": {
			if (user == null) {
				return ret(100001);
			}
			for (JSONObject o : mine(orders, user)) {
				if (now - o.getLong("addtime") < FIVE_MINUTES) {
					return ret(100022);
				}
			}
			JSONObject o = new JSONObject().put("id", nextId(orders)).put("userid", user.getInt("userid"))
					.put("legalserviceid", p.optString("legalserviceid")).put("name", p.getString("name"))
					.put("phone", p.getString("phone")).put("companyaddress", p.getString("address"))
					.put("status", 0).put("addtime", now).put("visittime", p.getLong("visittime"));
			complete(o, user);
			orders.put(o);
			return ret(0).put("id", o.getInt("id"));
		}
		case "appraise": {
			JSONObject o = find(orders, "id", p.optString("id"));
			if (o == null || user == null || o.getInt("userid") != user.getInt("userid") || o.getInt("status") != 5) {
				return ret(100020);
			}
			if (o.has("appraise")) {
				return ret(100019);
			}
			long star = Math.round(p.optDouble("star", 0)), xingxing = Math.round(p.optDouble("xingxing", 0));
			if (star < 1 || star > 5 || xingxing < 1 || xingxing > 5) {
				return ret(100001);
			}
			o.put("appraise", new JSONObject().put("star", star).put("xingxing", xingxing).put("content", p.optString("content")));
			return ret(0);
		}
		default:
			return null;
		}
	}

	/** Fills what an order takes from elsewhere: number, service name, secretary, no lawyer yet. */
	private static void complete(JSONObject o, JSONObject user) throws JSONException {
		JSONObject service = find(cat.getJSONArray("services"), "id", o.optString("legalserviceid"));
		o.put("ordernum", new SimpleDateFormat("yyyyMMdd").format(new Date(o.getLong("addtime") * 1000))
				+ String.format("%04d", o.getInt("id")));
		o.put("legalservicename", service == null ? "" : service.getString("title"));
		for (String key : new String[] { "secretaryid", "secretaryname", "secretaryphone" }) {
			o.put(key, user.get(key));
		}
		o.put("lawyersid", 0).put("lawyername", "").put("lawyphone", "");
		status(o, o.getInt("status"));
	}

	private static void finish(JSONObject o) throws JSONException {
		JSONArray lawyers = cat.getJSONArray("lawyers");
		JSONObject lawyer = lawyers.getJSONObject(o.getInt("id") % lawyers.length());
		for (String key : new String[] { "lawyersid", "lawyername", "lawyphone" }) {
			o.put(key, lawyer.get(key));
		}
		status(o, 5);
	}

	private static void status(JSONObject o, int status) throws JSONException {
		o.put("status", status).put("statusname", cat.getJSONObject("statuses").getString(String.valueOf(status)));
	}

	/** Sends a fresh 6-digit number to the phone and returns it. */
	private static String sms(String mobile) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		sent.put(mobile, code);
		return code;
	}

	/** A code matches once: the one last sent to that number by op sms. */
	private static boolean checkCode(String mobile, String code) {
		return !code.isEmpty() && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
	}

	/** A user logs in with the user name or the phone. */
	private static JSONObject byName(String name) throws JSONException {
		JSONObject u = find(users, "username", name);
		return u != null ? u : find(users, "mobile", name);
	}

	/** The user as the app sees it: no password. */
	private static JSONObject member(JSONObject u) throws JSONException {
		JSONObject m = new JSONObject(u.toString());
		m.remove("password");
		return m;
	}

	private static JSONObject find(JSONArray array, String key, Object value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).optString(key).equals(String.valueOf(value))) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private static List<JSONObject> mine(JSONArray array, JSONObject user) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getInt("userid") == user.getInt("userid")) {
				list.add(array.getJSONObject(i));
			}
		}
		return list;
	}

	private static int nextId(JSONArray array) throws JSONException {
		int max = 0;
		for (int i = 0; i < array.length(); i++) {
			max = Math.max(max, array.getJSONObject(i).getInt(array == users ? "userid" : "id"));
		}
		return max + 1;
	}

	private static JSONObject ret(int code) throws JSONException {
		return new JSONObject().put("retCode", code);
	}

	private static JSONObject code(int code) throws JSONException {
		return new JSONObject().put("code", code);
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
