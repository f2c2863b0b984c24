package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the network the app reaches: listens on 127.0.0.1 port 80 (http) and 443 (https,
 * with the PKCS12 certificate the build makes, system properties stub.keystore and
 * stub.storepass) and hands each request to the stand-in of the host its Host header names;
 * stubs/hosts points those hosts at 127.0.0.1.
 */
public class StubServers {
	private static final Set<String> APP_HOSTS = Set.of("www.app-server.example", "www.legal-api.example",
			"www.lawservice.example", "www.api-server.example", "www.service.example", "www.legal-app.example");
	private static final Set<String> CHAT_HOSTS = Set.of("stat.sdk.example", "android.sdk.example");
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		char[] password = System.getProperty("stub.storepass").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] { HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https }) {
			server.createContext("/", StubServers::dispatch);
			server.setExecutor(Executors.newCachedThreadPool(task -> {
				Thread thread = new Thread(task, "stub-server");
				thread.setDaemon(true);
				return thread;
			}));
			server.start();
		}
		started = true;
	}

	/** Fresh state for every stand-in. */
	public static void reset() {
		AppServer.reset();
		ChatServer.reset();
	}

	private static void dispatch(HttpExchange ex) throws IOException {
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
		if (APP_HOSTS.contains(host)) {
			AppServer.handle(ex);
		} else if (CHAT_HOSTS.contains(host)) {
			ChatServer.handle(ex);
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
		}
	}

	/** Sends the reply; no body (null) is a 404. */
	static void reply(HttpExchange ex, int status, String type, byte[] out) throws IOException {
		if (out == null) {
			status = 404;
			out = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	/** A plain picture of one colour. */
	static byte[] png(int width, int height, int rgb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, rgb & 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
