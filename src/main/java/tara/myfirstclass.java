package tara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.bribeno.it.qa.utils.OracleUtils;

/**
 * Helper of SwingApp: looks events up in the MOB database of the "TARAPROD" label.
 */
public class myfirstclass {

	private Connection conn;

	public myfirstclass() {
	}

	public void useMe() {
		System.out.println("myfirstclass helper in use");
	}

	public void connectToDB() {
		conn = OracleUtils.connectToDBOld("TARAPROD");
	}

	public String queryDB(String sql) {
		return OracleUtils.queryDBSingle(sql, conn);
	}

	/** As queryDB, with the value bound to the one parameter of the SQL. */
	public String queryDB(String sql, String value) {
		String s = "";
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.setString(1, value);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				s = rs.getString(1);
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		return s;
	}
}
