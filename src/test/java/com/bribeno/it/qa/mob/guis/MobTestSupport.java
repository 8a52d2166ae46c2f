package com.bribeno.it.qa.mob.guis;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.bribeno.it.qa.support.StandInsSetup;

/** Rows in the Test 1 MOB and OSR stand-in databases, templates, the HTTP stand-in's requests, and dialogs. */
final class MobTestSupport {

	private static final AtomicLong ID = new AtomicLong(System.currentTimeMillis());
	private static final File HTTP = new File(StandInsSetup.REPO, "target/standins/http");

	private MobTestSupport() {
	}

	static String unique(String prefix) {
		return prefix + ID.incrementAndGet();
	}

	static void sql(boolean osr, String sql, Object... values) throws Exception {
		try (Connection c = osr ? StandInsSetup.oracle("osr-db.example", 1541, "osr001t", "osr_db_user", "osr_db_password")
				: StandInsSetup.oracle("test1-db.example", 1540, "mob001t", "app_db_user", "app_db_password");
				PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	/** A process of the rule set holding the variables (name, value pairs); a value "DOCUMENT:text" stores text as a document of it. */
	static long process(String ruleSet, String ownerType, String... vars) throws Exception {
		long rs = ID.incrementAndGet(), p = ID.incrementAndGet();
		sql(false, "insert into RULE_SET values (?, ?)", rs, ruleSet);
		sql(false, "insert into PROCESS_INSTANCE values (?, ?, ?, ?)", p, rs, "MR" + p, new Timestamp(System.currentTimeMillis()));
		for (int i = 0; i < vars.length; i += 2) {
			String value = vars[i + 1];
			if (value.startsWith("DOCUMENT:")) {
				long d = ID.incrementAndGet();
				sql(false, "insert into DOCUMENT values (?, ?, ?, ?, ?, ?)", d, ownerType, d, p, new Timestamp(System.currentTimeMillis()),
						value.substring(9));
				value = "DOCUMENT:" + d;
			}
			sql(false, "insert into VARIABLE_INSTANCE values (?, ?, ?)", p, vars[i], value);
		}
		return p;
	}

	/** An ASR request for the APON with its ASR in the main process's rules documents, and more variables. */
	static long request(String apon, String... vars) throws Exception {
		List<String> all = new ArrayList<>(Arrays.asList("asrapon", apon, "curr_ASR_PON", "PON" + apon, "MOBRulesRequest",
				"DOCUMENT:<ASRImport><PON>PON" + apon + "</PON><ACT>N</ACT><REQTYP>EB</REQTYP></ASRImport>"));
		all.addAll(Arrays.asList(vars));
		return process("MOB_MainProcess", "DOCUMENT", all.toArray(new String[0]));
	}

	/** One master order in OSR: an ASR order with the APON and a CSOF order of type EVC, action N. */
	static void osrOrder(String apon) throws Exception {
		String master = unique("M"), asr = unique("A"), csof = unique("C");
		Object[][] rows = { { asr, "ASR", "APON", "APON_" + apon }, { asr, "ASR", "ACT", "ACT_N" }, { csof, "CSOF", "Type", "Type_EVC" },
				{ csof, "CSOF", "ACT", "ACT_N" } };
		for (Object[] row : rows) {
			sql(true, "insert into OSR_APP_USER.ORDER_INDEX values (?, ?, ?, ?, ?)", ID.incrementAndGet(), row[0], row[1], row[2], row[3]);
		}
		sql(true, "insert into OSR_APP_USER.ORDER_CONTENT values (?, ?)", asr, master);
		sql(true, "insert into OSR_APP_USER.ORDER_CONTENT values (?, ?)", csof, master);
	}

	/** Writes a file of the working folder, under the Windows name the code opens. */
	static void write(String name, String text) throws Exception {
		Files.write(new File(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(name).toPath()), StandardCharsets.UTF_8);
	}

	/** The requests the HTTP stand-in has recorded, oldest first. */
	static List<String> httpRequests() throws Exception {
		List<String> requests = new ArrayList<>();
		String[] names = HTTP.list((d, n) -> n.startsWith("request-"));
		Arrays.sort(names);
		for (String name : names) {
			requests.add(read(new File(HTTP, name).getPath()));
		}
		return requests;
	}

	/** The recorded requests whose text holds the given text, oldest first. */
	static List<String> httpRequests(String text) throws Exception {
		List<String> found = new ArrayList<>();
		for (String request : httpRequests()) {
			if (request.contains(text)) {
				found.add(request);
			}
		}
		return found;
	}

	/** Clicks the button on the event thread, which must be free again within 5 s, and gives the thread the click started. */
	static Thread clickOffTheEventThread(JButton button) throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		long start = System.currentTimeMillis();
		SwingUtilities.invokeAndWait(button::doClick);
		if (System.currentTimeMillis() - start > 5000) {
			throw new AssertionError("the click held the event thread for " + (System.currentTimeMillis() - start) + " ms");
		}
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				return t;
			}
		}
		throw new AssertionError("the click started no thread");
	}

	/** Closes each message dialog as it shows, keeping its message, until closed. */
	static final class Dialogs implements AutoCloseable {
		final List<String> messages = new CopyOnWriteArrayList<>();
		private final Timer timer = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? StandInsSetup.find((JDialog) w, JOptionPane.class, null) : null;
				if (pane != null) {
					messages.add(String.valueOf(pane.getMessage()));
					w.dispose();
				}
			}
		});

		Dialogs() {
			timer.start();
		}

		@Override
		public void close() {
			timer.stop();
		}
	}
}
