// Lays out the working folder of a started program: each config/ file under every Windows name
// the code opens it by (on this machine a name with backslashes in it, in the working folder).
package standins;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Layout {

	static final String[] SHARES = {
		"\\\\share.example\\sites\\ftstest\\TOM\\TestTool\\config\\",
		"\\\\fileserver.example\\sites\\ftstest\\TOM\\TestTool\\config\\",
		"\\\\fileshare.example\\sites\\ftstest\\TOM\\TestTool\\config\\",
	};
	static final String MOB_CFG = "bin\\com\\ctl\\it\\qa\\mob\\cfg\\";

	public static void lay(File repo, File run) throws Exception {
		run.mkdirs();
		File[] files = new File(repo, "config").listFiles();
		for (File file : files) {
			for (String share : SHARES) {
				copy(file, new File(run, share + file.getName()));
			}
			if (file.getName().startsWith("mob.")) {
				copy(file, new File(run, MOB_CFG + file.getName()));
			}
		}
	}

	private static void copy(File from, File to) throws Exception {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
