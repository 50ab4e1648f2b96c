/*
 * Contract for checking a running instance and for converting process info to and from JSON.
 */
package unnamed;

interface InstanceGuard
{
	void checkInstance(ProcessInfo processInfo);

	String[] getModuleNames();

	ProcessInfo parseProcessInfo(String json);

	String createProcessInfoJson(int processId);
}
