package unnamed;

import javax.swing.UIManager;

/**
 * The notification icon: a warning while there are messages (errors logged since the start), none otherwise.
 */
final class IconCache
{
	private static final IconCache instance = new IconCache();

	static IconCache getInstance()
	{
		return instance;
	}

	IconData getIcon()
	{
		int n = AppBootstrap.startupMessages.size();
		return n == 0 ? null : new IconData(UIManager.getIcon("OptionPane.warningIcon"), n + " mesaje");
	}
}
