/*
 * Accepts file names that start with "module" and end with ".xml" in any case. The directory is
 * ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class ModuleXmlFilter implements FilenameFilter {
	public final boolean accept(final File f, final String pathname) {
		final String lowerCase = pathname.toLowerCase();
		if (lowerCase.startsWith("module") && lowerCase.endsWith(".xml")) {
			return true;
		}
		return false;
	}
}
