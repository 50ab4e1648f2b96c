package unnamed;

/**
 * Checked exception carrying only a message, with no cause.
 */
public class ModuleException extends Exception
{
	public ModuleException(String message)
	{
		super(message);
	}
}
