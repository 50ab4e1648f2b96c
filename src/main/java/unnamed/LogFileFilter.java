/*
 * Selects the log files to archive: startup.log and launcher.log in any letter case, plus names
 * with the main log file's prefix that end in .log, also ignoring case.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter
{
	public final boolean accept(File dir, String name)
	{
		boolean b = false;

		if(name.equalsIgnoreCase("startup.log"))
			b = true;
		else if(name.equalsIgnoreCase("launcher.log"))
			b = true;
		else
		{
			name = name.toLowerCase();

			if(name.startsWith("dever_") && name.endsWith(".log"))
				b = true;
		}

		return b;
	}
}
