package unnamed;

import java.nio.file.Files;
import java.nio.file.Paths;

final class HardwareIds
{
	/**
	 * The machine id the system keeps, "" when there is none.
	 */
	static String getHddId()
	{
		try
		{
			return new String(Files.readAllBytes(Paths.get("/etc/machine-id"))).trim();
		}
		catch(Exception e)
		{
			return "";
		}
	}
}
