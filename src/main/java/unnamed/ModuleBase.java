package unnamed;

import java.util.Collection;
import java.util.Hashtable;

/**
 * An optional module, loaded by name with -modules; started with the arguments and the runtime services.
 */
public interface ModuleBase
{
	void start(String[] args, Hashtable runtimeServices) throws ModuleException;

	default Collection getDependencies()
	{
		return null;
	}

	/**
	 * @return the module's panels (ModuleDescriptor), opened from the main window's menu
	 */
	default Collection getModuleDescriptors()
	{
		return null;
	}
}
