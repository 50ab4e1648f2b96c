package ro.ixsanix.xmllauncher;

import java.io.File;

/**
 * The launcher/config folder: "-Dlauncher.dir", else the working directory.
 */
public class XmlLauncher
{
	public static String launcherDir = new File(System.getProperty("launcher.dir", ".")).getAbsolutePath();
}
