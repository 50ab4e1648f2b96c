/*
 * Holds a process id and the text of its start time, with setters for both and a getter for the
 * id.
 */
package unnamed;

class ProcessInfo
{
	private Integer processId;
	private String startedAt;

	public Integer getProcessId()
	{
		return processId;
	}

	public void setProcessId(Integer processId)
	{
		this.processId = processId;
	}

	public void setStartedAt(String startedAt)
	{
		this.startedAt = startedAt;
	}
}
