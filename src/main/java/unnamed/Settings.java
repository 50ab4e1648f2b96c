package unnamed;

/**
 * Package-private single-method interface; runScheduled takes nothing and returns nothing.
 */
interface Settings
{
	void runScheduled();
}
