package com.bribeno.it.qa.support;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import standins.Layout;
import standins.StandIns;

/**
 * Starts the stand-ins in the test JVM (as stubs/run does) and lays the config files out in the
 * working folder. Also finds components of the windows the tests open.
 */
public final class StandInsSetup {

	public static final File REPO = new File(System.getProperty("standins.repo", "."));

	private StandInsSetup() {
	}

	public static synchronized void start() throws Exception {
		StandIns.startAll(new File(REPO, "target/standins"));
		Layout.lay(REPO, new File("."));
	}

	/** A connection to a stand-in database, as the programs open it. */
	public static Connection oracle(String host, int port, String sid, String user, String password) throws Exception {
		Class.forName("oracle.jdbc.driver.OracleDriver");
		return DriverManager.getConnection("jdbc:oracle:thin:@" + host + ":" + port + ":" + sid, user, password);
	}

	/** The sessions open on the stand-in database of the connection, its own among them. */
	public static long sessions(Connection c) throws Exception {
		try (ResultSet rs = c.createStatement().executeQuery("select count(*) from information_schema.sessions")) {
			rs.next();
			return rs.getLong(1);
		}
	}

	/** The first component of the given type whose text (button, label, field) or name matches, or null. */
	public static <T extends Component> T find(Container root, Class<T> type, String text) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(textOf(c)) || text.equals(c.getName()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(Component c) {
		if (c instanceof javax.swing.AbstractButton) {
			return ((javax.swing.AbstractButton) c).getText();
		}
		if (c instanceof javax.swing.JLabel) {
			return ((javax.swing.JLabel) c).getText();
		}
		if (c instanceof javax.swing.text.JTextComponent) {
			return ((javax.swing.text.JTextComponent) c).getText();
		}
		return null;
	}
}
