/*
 * Process helpers: a coarse platform key read from os.name, and a command runner.
 */
package unnamed;

import java.io.File;

import ro.prinezo.utils.noarch.Logger;

public class Formatter {
	public static String getPlatformKey() {
		String os = System.getProperty("os.name").toLowerCase();
		// Any name without "win" or "mac" in it falls through to linux.
		return os.contains("win") ? "windows" : os.contains("mac") ? "mac" : "linux";
	}

	public static boolean runProcess(String[] command, File dir, String description) {
		try {
			// Blocks until the child exits, sharing this process's console. Only exit code 0 gives
			// true; any start or wait failure is logged and gives false.
			return new ProcessBuilder(command).directory(dir).inheritIO().start().waitFor() == 0;
		} catch (Exception e) {
			Logger.logException(Formatter.class.getName(), e);
			return false;
		}
	}
}
