package tara;

import java.sql.Connection;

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
}
