// Starts the stand-ins for the hosts Back end reaches (Oracle, HTTP(S), MongoDB, mail) on this
// machine; see the README. "start <data folder>" starts each one that is not already listening
// and keeps running until it is ended.
package standins;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

public class StandIns {

	private static boolean started;

	public static void main(String[] args) throws Exception {
		if (args.length == 2 && "start".equals(args[0])) {
			startAll(new File(args[1]));
			System.out.println("stand-ins ready");
			Thread.currentThread().join();
		} else if (args.length == 3 && "layout".equals(args[0])) {
			Layout.lay(new File(args[1]), new File(args[2]));
		} else {
			System.err.println("usage: StandIns start <data folder> | layout <repo> <working folder>");
			System.exit(2);
		}
	}

	/** Starts every stand-in that is not running yet, its data under the given folder. */
	public static synchronized void startAll(File dataDir) throws Exception {
		if (started) {
			return;
		}
		dataDir.mkdirs();
		OracleStandIn.start(new File(dataDir, "oracle"));
		HttpStandIn.start(new File(dataDir, "http"));
		MongoStandIn.start();
		MailStandIn.start(new File(dataDir, "mail"));
		started = true;
	}

	/** True when something already answers on that port of this machine. */
	public static boolean inUse(int port) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", port), 300);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
