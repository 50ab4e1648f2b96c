/*
 * Returns a config file's text or null, so callers learn of a failure only through null and the
 * log.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;

/**
 * Reads the JSON config file "<name>.json" of a folder.
 */
final class ConfigReader
{
	/**
	 * With dir conf and name db it reads conf/db.json. A missing file is logged only when
	 * mandatory; a read error is always logged.
	 */
	static String read(String dir, boolean mandatory, String name)
	{
		File file = new File(dir, name + ".json");
		if(!file.isFile())
		{
			if(mandatory)
				Logger.logError(ConfigReader.class.getName(), "Lipseste " + file.getAbsolutePath());
			return null;
		}
		try
		{
			return FileUtils.readFileToString(file.getAbsolutePath());
		}
		catch(IOException e)
		{
			Logger.logException(ConfigReader.class.getName(), e);
			return null;
		}
	}
}
