// Stands in for the Oracle databases (MOB, TOM, OSR) that Back end reaches through
// oracle.jdbc.driver.OracleDriver: H2 TCP servers on the ports the settings and the code name, over one
// data folder holding one H2 database per sid, with the tables of its kind and the users that log in.
package standins;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.h2.server.TcpServer;
import org.h2.tools.RunScript;

import oracle.jdbc.driver.OracleDriver;

public class OracleStandIn {

	/** The ports OracleUtils.connectToDBOld and TOM_OLD name; the settings add theirs. */
	private static final int[] CODE_PORTS = { 1526, 1528, 1530, 1532, 1540, 1541, 1542, 1544, 1558, 1586 };

	/** The logins OracleUtils.connectToDBOld names and TOM_OLD reads from tom.cfg (user, password). */
	private static final String[] CODE_USERS = { "app_db_user", "<DB_PASSWORD>", "osr_db_user", "<DB_PASSWORD>",
			"test_db_user", "<DB_PASSWORD>", "DB_USER", "DB_PASSWORD" };

	/**
	 * Starts an H2 TCP server on each port not yet in use, then makes every database the settings and
	 * stubs/sql/databases.txt name, with the tables of its kind and every user as ADMIN. The repo root is
	 * the system property standins.repo, else the current folder.
	 */
	public static void start(File dataDir) throws Exception {
		File repo = new File(System.getProperty("standins.repo", "."));
		Map<String, String> kinds = new TreeMap<>();
		Map<String, String> users = new LinkedHashMap<>();
		Set<Integer> ports = new TreeSet<>();
		for (int port : CODE_PORTS) {
			ports.add(port);
		}
		for (File f : new File(repo, "config").listFiles((d, n) -> n.startsWith("mob.") && n.endsWith(".cfg"))) {
			Properties p = load(f);
			kinds.put(p.getProperty("dbsid"), "mob");
			kinds.put(p.getProperty("osr_dbsid"), "osr");
			users.put(p.getProperty("dbuser"), p.getProperty("dbpswd"));
			users.put(p.getProperty("osr_dbuser"), p.getProperty("osr_dbpswd"));
			ports.add(Integer.valueOf(p.getProperty("dbport")));
			ports.add(Integer.valueOf(p.getProperty("osr_port")));
		}
		Properties tom = load(new File(repo, "src/main/resources/tom.cfg"));
		for (String key : tom.stringPropertyNames()) {
			if (key.endsWith("_dbsid")) {
				String env = key.substring(0, key.length() - "_dbsid".length());
				kinds.put(tom.getProperty(key), "tom");
				users.put(tom.getProperty(env + "_dbuser"), tom.getProperty(env + "_dbpswd"));
				ports.add(Integer.valueOf(tom.getProperty(env + "_dbport")));
			}
		}
		Set<String> named = new TreeSet<>(kinds.keySet());
		Properties listed = load(new File(repo, "stubs/sql/databases.txt"));
		for (String sid : listed.stringPropertyNames()) {
			kinds.putIfAbsent(sid, listed.getProperty(sid));
		}

		dataDir.mkdirs();
		for (int port : ports) {
			if (!StandIns.inUse(port)) {
				// TcpServer, not tools.Server: Server.start looks up this machine's own name, which the
				// hosts file of the stand-ins may not hold.
				TcpServer server = new TcpServer();
				server.init("-tcpPort", String.valueOf(port), "-baseDir", dataDir.getAbsolutePath(), "-ifNotExists",
						"-tcpDaemon");
				server.start();
				Thread listener = new Thread(server::listen, "oracle stand-in " + port);
				listener.setDaemon(true);
				listener.start();
			}
		}

		// Every database is reachable on every port (one data folder); it stays open while the server runs.
		int port = ports.iterator().next();
		for (Map.Entry<String, String> db : kinds.entrySet()) {
			// One login per user: in the databases the settings name their passwords win over the code's.
			Map<String, String> logins = new LinkedHashMap<>(users);
			for (int i = 0; i < CODE_USERS.length; i += 2) {
				if (named.contains(db.getKey())) {
					logins.putIfAbsent(CODE_USERS[i], CODE_USERS[i + 1]);
				} else {
					logins.put(CODE_USERS[i], CODE_USERS[i + 1]);
				}
			}
			String admin = logins.keySet().iterator().next();
			try (Connection conn = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + port + "/" + db.getKey()
					+ OracleDriver.SETTINGS + ";DB_CLOSE_DELAY=-1", admin, logins.get(admin));
					Reader schema = new FileReader(new File(repo, "stubs/sql/" + db.getValue() + ".sql"))) {
				RunScript.execute(conn, schema);
				for (Map.Entry<String, String> login : logins.entrySet()) {
					try (PreparedStatement st = conn.prepareStatement(
							"CREATE USER IF NOT EXISTS \"" + login.getKey().toUpperCase() + "\" PASSWORD ? ADMIN")) {
						st.setString(1, login.getValue());
						st.execute();
					}
				}
			}
		}
	}

	private static Properties load(File file) throws Exception {
		Properties p = new Properties();
		try (Reader in = new FileReader(file)) {
			p.load(in);
		}
		return p;
	}

	/** TO_NUMBER(text) of Oracle, which H2 lacks. */
	public static BigDecimal toNumber(String text) {
		return text == null ? null : new BigDecimal(text.trim());
	}

	/** TO_CHAR(date, format) of Oracle for the format elements YYYY MM DD HH24 MI SS; other characters stay. */
	public static String toChar(Timestamp date, String format) {
		if (date == null) {
			return null;
		}
		LocalDateTime t = date.toLocalDateTime();
		return format.replace("YYYY", String.format("%04d", t.getYear())).replace("HH24", two(t.getHour()))
				.replace("MI", two(t.getMinute())).replace("SS", two(t.getSecond()))
				.replace("MM", two(t.getMonthValue())).replace("DD", two(t.getDayOfMonth()));
	}

	private static String two(int n) {
		return String.format("%02d", n);
	}
}
