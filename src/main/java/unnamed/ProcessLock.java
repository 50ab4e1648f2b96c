package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ro.ixsanix.xmllauncher.XmlLauncher;

/**
 * Lock file "<name>.pid" holding the JSON of the process that runs under that name.
 */
final class ProcessLock
{
	static void lock(String name, InstanceGuard guard) throws IOException
	{
		File file = new File(XmlLauncher.launcherDir, name + ".pid");
		if(file.exists())
			guard.checkInstance(guard.parseProcessInfo(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
		Files.write(file.toPath(), guard.createProcessInfoJson((int)ProcessHandle.current().pid()).getBytes(StandardCharsets.UTF_8));
	}
}
