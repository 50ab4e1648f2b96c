/*
 * File-system helpers built around the process working directory: the temp folder is a "temp"
 * child of it, and buildTempDir creates it on demand. Text is written and read as UTF-8, so the
 * write and read helpers round-trip.
 */
package ro.prinezo.utils.noarch;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class FileUtils
{
	public static String getCurrentDir()
	{
		return getCurrentDirAsFile().getAbsolutePath();
	}

	public static File getCurrentDirAsFile()
	{
		// Taken from the user.dir system property, the directory the JVM was started in.
		return new File(System.getProperty("user.dir"));
	}

	public static String getTempDir()
	{
		return getCurrentDir() + File.separator + "temp";
	}

	public static boolean buildDir(String path)
	{
		File dir = new File(path);
		// True if the path already is a directory or could be created along with all missing
		// parents; false if a plain file sits there or creation fails.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean buildTempDir()
	{
		return buildDir(getTempDir());
	}

	public static void writeTextToFile(String fileName, String text) throws IOException
	{
		File file = new File(fileName);
		// Parent folders are created first so writing into a new subfolder works; mkdirs' own
		// result is not checked, and a failure surfaces as the IOException from the write.
		if(file.getAbsoluteFile().getParentFile() != null)
			file.getAbsoluteFile().getParentFile().mkdirs();
		// Overwrites any existing file with the UTF-8 bytes of the text.
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String readFileToString(String fileName) throws IOException
	{
		return new String(Files.readAllBytes(new File(fileName).toPath()), StandardCharsets.UTF_8);
	}

	public static String getShortFileName(String fileName)
	{
		return new File(fileName).getName();
	}

	public static String getFileNameNoExtension(String fileName)
	{
		int dot = fileName.lastIndexOf('.');
		// Requiring dot > 0 keeps names that only start with a dot whole: "report.tar.gz" gives
		// "report.tar", ".profile" stays ".profile", "readme" stays "readme".
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}
}
