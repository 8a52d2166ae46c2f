// Stands in for the Oracle JDBC thin driver: jdbc:oracle:thin:@host:port:sid and
// jdbc:oracle:thin:@host:port/service connect, with the user and password given, to the H2 database
// of that name on the H2 server at host:port (standins.OracleStandIn). Oracle converts a string bound
// in "sysdate - ?" to a number; H2 cannot type that parameter, so the stand-in casts it as Oracle would.
package oracle.jdbc.driver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleDriver implements Driver {

	/** The H2 settings under which the given Oracle SQL answers as Oracle does. */
	public static final String SETTINGS = ";MODE=Oracle;NON_KEYWORDS=VALUE;BUILTIN_ALIAS_OVERRIDE=TRUE";

	private static final Pattern SYSDATE_MINUS_BIND = Pattern.compile("(?i)sysdate\\s*-\\s*\\?");
	private static final Pattern URL = Pattern.compile("jdbc:oracle:thin:@([^:/]+):(\\d+)[:/](\\w+)");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = URL.matcher(url);
		if (!m.matches()) {
			return null;
		}
		// IFEXISTS: an unknown sid is refused, as Oracle refuses it
		Connection h2 = new org.h2.Driver().connect("jdbc:h2:tcp://" + m.group(1) + ":" + m.group(2) + "/" + m.group(3)
				+ SETTINGS + ";IFEXISTS=TRUE", info);
		return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, (proxy, method, args) -> {
			if (method.getName().startsWith("prepare") && args[0] instanceof String) {
				args[0] = SYSDATE_MINUS_BIND.matcher((String) args[0]).replaceAll("sysdate - CAST(? AS NUMBER)");
			}
			try {
				return method.invoke(h2, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		});
	}

	@Override
	public boolean acceptsURL(String url) {
		return URL.matcher(url).matches();
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
