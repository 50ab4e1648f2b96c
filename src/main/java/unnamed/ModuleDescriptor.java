package unnamed;

/**
 * A module's panel: the JPanel class to build and the title it is shown under.
 */
public class ModuleDescriptor
{
	public final String className;
	public final String title;

	public ModuleDescriptor(String className, String title)
	{
		this.className = className;
		this.title = title;
	}
}
