// Stands in for the REST/HTTP(S) services the programs call (MOB MDW REST, TOM micro services and
// status, BM order status, FFWF, account treatment, Martens): writes each request to a numbered file
// and answers 200 with a JSON body made from the request.
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class HttpStandIn implements HttpHandler {

	/** Plain HTTP: 80 and every other port a job's URL names. */
	static final int[] PORTS = { 80, 8004, 8006, 8008, 8012, 8013, 8014, 8015, 10015, 10201, 10203, 30017, 30018 };
	static final int TLS_PORT = 443;
	/** Password of server.p12 and truststore.p12 in the data folder. */
	public static final String PASSWORD = "changeit";
	static final String NAMES = "SAN=dns:*.example,dns:*.test.example,dns:*.intranet.example,dns:localhost";

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final File dir;
	private final AtomicInteger count;

	HttpStandIn(File dir) {
		this.dir = dir;
		this.count = new AtomicInteger(dir.list((d, name) -> name.startsWith("request-")).length);
	}

	public static void start(File dataDir) throws Exception {
		dataDir.mkdirs();
		HttpStandIn handler = new HttpStandIn(dataDir);
		for (int port : PORTS) {
			if (!StandIns.inUse(port)) {
				serve(HttpServer.create(new InetSocketAddress(port), 0), handler);
			}
		}
		if (!StandIns.inUse(TLS_PORT)) {
			HttpsServer https = HttpsServer.create(new InetSocketAddress(TLS_PORT), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls(dataDir)));
			serve(https, handler);
		}
	}

	private static void serve(HttpServer server, HttpHandler handler) {
		server.createContext("/", handler);
		server.start();
	}

	/** Makes server.p12 (key pair for the *.example names) and truststore.p12 once, and trusts it here. */
	private static SSLContext tls(File dir) throws Exception {
		File keys = new File(dir, "server.p12"), trust = new File(dir, "truststore.p12"), cert = new File(dir, "server.cer");
		if (!keys.exists()) {
			trust.delete();
			keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=standin.example",
					"-ext", NAMES, "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD);
			keytool("-exportcert", "-alias", "standin", "-keystore", keys.getPath(), "-storepass", PASSWORD, "-file", cert.getPath());
			keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-storetype", "PKCS12", "-keystore", trust.getPath(), "-storepass", PASSWORD);
		}
		System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private static void keytool(String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/keytool").getPath()));
		command.addAll(Arrays.asList(args));
		if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
			throw new IOException("keytool failed: " + command);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		URI uri = exchange.getRequestURI();
		StringBuilder record = new StringBuilder(exchange.getRequestMethod() + " " + uri + "\n");
		exchange.getRequestHeaders().forEach((name, values) -> values.forEach(value -> record.append(name + ": " + value + "\n")));
		record.append("\n").append(body);
		Files.writeString(new File(dir, String.format("request-%06d.txt", count.incrementAndGet())).toPath(), record);

		ObjectNode reply = MAPPER.createObjectNode();
		reply.put("status", "SUCCESS");
		reply.put("method", exchange.getRequestMethod());
		reply.put("path", uri.getPath());
		reply.put("query", uri.getQuery());
		JsonNode json = null;
		try {
			JsonParser parser = MAPPER.getJsonFactory().createJsonParser(body);
			JsonNode read = MAPPER.readTree(parser);
			json = parser.nextToken() == null ? read : null;
		} catch (IOException e) {
			// not JSON: sent back as a string
		}
		if (json == null) {
			reply.put("received", body);
		} else {
			reply.put("received", json);
		}
		byte[] out = MAPPER.writeValueAsBytes(reply);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}
}
