/*
 * Accepts file names that start with "ecr" and end with ".xml" in any case, such as "ECR1.XML".
 * The directory is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class EcrXmlFilter implements FilenameFilter {
	public final boolean accept(final File f, final String pathname) {
		final String lowerCase = pathname.toLowerCase();
		if (lowerCase.startsWith("ecr") && lowerCase.endsWith(".xml")) {
			return true;
		}
		return false;
	}
}
