// Stands in for the MongoDB replica sets MongoUtils reaches: an in-memory server (mongo-java-server)
// per port that answers as the primary of the set the code names for it and takes the SCRAM-SHA-1
// login of the user and password written in MongoUtils. The library's backend is wrapped in a proxy
// (its handleCommand names a netty type that is not on the compile class path).
package standins;

import de.bwaldvogel.mongo.MongoBackend;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.ServerVersion;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import de.bwaldvogel.mongo.wire.message.MongoMessage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class MongoStandIn implements InvocationHandler {

	/** The login MongoUtils sends. */
	static final String USER = "<MONGO_USER>", PASSWORD = "<MONGO_PASSWORD>";
	/** Port, replica set and the host name MongoUtils names for it. */
	static final String[][] SETS = { { "26000", "MONGODB_E2E", "mongo-host-1.example" }, { "11000", "MONGODB_CI1", "mongo-host-2.example" } };
	static final int ITERATIONS = 4096;

	private final String setName, me;
	private final MongoBackend backend = new MemoryBackend();
	private final Map<Integer, String[]> conversations = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger();
	private final SecureRandom random = new SecureRandom();

	MongoStandIn(String setName, String me) {
		this.setName = setName;
		this.me = me;
	}

	public static void start() throws Exception {
		for (String[] set : SETS) {
			int port = Integer.parseInt(set[0]);
			if (!StandIns.inUse(port)) {
				MongoStandIn standIn = new MongoStandIn(set[1], set[2] + ":" + port);
				new MongoServer((MongoBackend) Proxy.newProxyInstance(MongoBackend.class.getClassLoader(), new Class<?>[] { MongoBackend.class }, standIn))
						.bind(new InetSocketAddress(port));
			}
		}
	}

	/** Commands come in through handleCommand (OP_QUERY) or handleMessage (OP_MSG); the rest goes to the backend. */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String command = null;
		Document query = null;
		if (method.getName().equals("handleCommand")) {
			command = (String) args[2];
			query = (Document) args[3];
		} else if (method.getName().equals("handleMessage")) {
			query = ((MongoMessage) args[0]).getDocument();
			command = query.keySet().iterator().next();
		}
		if ("ismaster".equalsIgnoreCase(command) || "hello".equals(command)) {
			return new Document("ismaster", true).append("secondary", false).append("setName", setName).append("hosts", List.of(me))
					.append("primary", me).append("me", me).append("saslSupportedMechs", List.of("SCRAM-SHA-1"))
					.append("maxBsonObjectSize", 16777216).append("maxMessageSizeBytes", 48000000).append("maxWriteBatchSize", 1000)
					.append("localTime", Instant.now()).append("maxWireVersion", ServerVersion.MONGO_4_0.getWireVersion())
					.append("minWireVersion", 0).append("ok", 1.0);
		}
		if ("saslStart".equals(command)) {
			return saslStart(query);
		}
		if ("saslContinue".equals(command)) {
			return saslContinue(query);
		}
		try {
			return method.invoke(backend, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** RFC 5802 server first message; the client first message is "n,,n=user,r=nonce". */
	private Document saslStart(Document query) {
		if (!"SCRAM-SHA-1".equals(query.get("mechanism"))) {
			throw failed();
		}
		String bare = payload(query).substring(3);
		byte[] salt = new byte[16], nonce = new byte[18];
		random.nextBytes(salt);
		random.nextBytes(nonce);
		String serverFirst = "r=" + field(bare, "r") + Base64.getEncoder().encodeToString(nonce) + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
		int id = ids.incrementAndGet();
		conversations.put(id, new String[] { bare, serverFirst });
		return reply(id, false, serverFirst);
	}

	/** Checks the client proof and answers the server signature; an empty last step ends it. */
	private Document saslContinue(Document query) throws Exception {
		int id = ((Number) query.get("conversationId")).intValue();
		String[] state = conversations.remove(id);
		if (state == null) {
			throw failed();
		}
		if (state.length == 0) {
			return reply(id, true, "");
		}
		String clientFinal = payload(query);
		int proofAt = clientFinal.lastIndexOf(",p=");
		if (proofAt < 0) {
			throw failed();
		}
		String withoutProof = clientFinal.substring(0, proofAt);
		String authMessage = state[0] + "," + state[1] + "," + withoutProof;
		// mongo's SCRAM-SHA-1 uses md5(user:mongo:password) in hex as the password
		String digest = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest((USER + ":mongo:" + PASSWORD).getBytes(StandardCharsets.UTF_8)));
		byte[] salt = Base64.getDecoder().decode(field(state[1], "s"));
		byte[] salted = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(digest.toCharArray(), salt, ITERATIONS, 160)).getEncoded();
		byte[] clientKey = hmac(salted, "Client Key");
		byte[] proof = hmac(MessageDigest.getInstance("SHA-1").digest(clientKey), authMessage);
		for (int i = 0; i < proof.length; i++) {
			proof[i] ^= clientKey[i];
		}
		boolean ok = field(state[0], "n").equals(USER) && field(withoutProof, "r").equals(field(state[1], "r"))
				&& MessageDigest.isEqual(proof, Base64.getDecoder().decode(field(clientFinal, "p")));
		if (!ok) {
			throw failed();
		}
		conversations.put(id, new String[0]);
		return reply(id, false, "v=" + Base64.getEncoder().encodeToString(hmac(hmac(salted, "Server Key"), authMessage)));
	}

	private static String payload(Document query) {
		return new String(((BinData) query.get("payload")).getData(), StandardCharsets.UTF_8);
	}

	/** The value of "name=" in a comma separated SCRAM message (names are not escaped here). */
	private static String field(String message, String name) {
		for (String part : message.split(",")) {
			if (part.startsWith(name + "=")) {
				return part.substring(name.length() + 1);
			}
		}
		return "";
	}

	private static byte[] hmac(byte[] key, String text) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "HmacSHA1"));
		return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
	}

	private static Document reply(int id, boolean done, String payload) {
		return new Document("conversationId", id).append("done", done).append("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8))).append("ok", 1.0);
	}

	private static MongoServerError failed() {
		return new MongoServerError(18, "AuthenticationFailed", "Authentication failed.");
	}
}
