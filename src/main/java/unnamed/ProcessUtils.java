/*
 * Returns true only when a process with the given id exists and is alive; an unknown id gives
 * false.
 */
package unnamed;

final class ProcessUtils
{
	static boolean isProcessRunning(int processId)
	{
		return ProcessHandle.of(processId).map(ProcessHandle::isAlive).orElse(false);
	}
}
