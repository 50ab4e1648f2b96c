package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.prinezo.utils.noarch.NoopMain;

/**
 * The program's start against the CI database, with the server module (Jetty serving ./lib/).
 */
class StartTest
{
	static Dever dever;

	@BeforeAll
	static void start() throws Exception
	{
		// Written before start, so Jetty serves it under /lib/.
		new File("lib").mkdirs();
		Files.write(new File("lib/hello.txt").toPath(), "salut".getBytes());
		// "nosuchmodule" has no module class and is skipped, leaving exactly one loaded module.
		dever = new Dever(new String[] { "-name", "starttest", "-host", "127.0.0.1", "-port", "5432", "-dbName", "dever",
			"-section", "db", "-modules", "server,nosuchmodule", "-httpport", "18080" });
	}

	@Test
	void startLoadsTheNamedModuleAndJettyServesIt() throws Exception
	{
		assertEquals(1, dever.modules.size());
		assertInstanceOf(ro.ixsanix.restaurant.modules.server.Module.class, dever.modules.get(0));
		assertEquals("2024.1", AccesLogMessages.dbVersion);
		assertEquals("salut", new String(new URL("http://127.0.0.1:18080/lib/hello.txt").openStream().readAllBytes()));
	}

	/**
	 * A second JVM with the same -name but another HTTP port. Its output goes to again.log.
	 */
	private static Process startAgain(String... extra) throws Exception
	{
		java.util.List<String> cmd = new java.util.ArrayList<>(java.util.List.of(
			new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
			"unnamed.Dever", "-name", "starttest", "-host", "127.0.0.1", "-port", "5432", "-section", "db", "-httpport", "18081"));
		cmd.addAll(java.util.List.of(extra));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File("again.log")).start();
	}

	@Test
	void secondStartWithTheSameNameIsRefusedUnlessPidCheckIsOff() throws Exception
	{
		Process p = startAgain();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		// Exit code 1 means the name is already held by a running instance.
		assertEquals(1, p.exitValue());
		Process q = startAgain("-disablepidcheck", "true");
		// With the pid check off it keeps running, so it is killed after 8 s.
		assertFalse(q.waitFor(8, TimeUnit.SECONDS));
		q.destroyForcibly().waitFor();
	}

	@Test
	void readmeListsEachModuleTheProgramCanLoad() throws Exception
	{
		String readme = new String(Files.readAllBytes(new File("README.md").toPath())).split("## Modules")[1].split("## Stand-ins")[0];
		java.util.Set<String> listed = new java.util.TreeSet<>(), loadable = new java.util.TreeSet<>();
		for (java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?m)^- `(\\w+)`:").matcher(readme); m.find();)
			listed.add(m.group(1));
		for (String name : new File("src/main/java/ro/ixsanix/restaurant/modules").list())
			if (new File("src/main/java/ro/ixsanix/restaurant/modules/" + name + "/Module.java").exists())
				loadable.add(name);
		// Every modules directory with a Module.java must appear as a "- `name`:" bullet, and vice
		// versa.
		assertEquals(loadable, listed);
	}

	@Test
	void noopMainLogsItsArguments() throws Exception
	{
		NoopMain.main(new String[] { "-x", "1" });
		// NoopMain writes each argument as index = "value".
		String log = new String(Files.readAllBytes(new File("noop.log").toPath()));
		assertTrue(log.contains("0 = \"-x\"") && log.contains("1 = \"1\""), log);
	}
}
