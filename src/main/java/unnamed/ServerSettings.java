/*
 * Lazily created singleton whose multiServers value is reloaded from AppSettings on every
 * getInstance call, with an empty string as the default.
 */
package unnamed;

public final class ServerSettings {

	private static ServerSettings instance;

	public String multiServers;

	public static synchronized ServerSettings getInstance() {
		if (instance == null) {
			instance = new ServerSettings();
		}
		instance.multiServers = AppSettings.getInstance().getString("multiServers", "");
		return instance;
	}
}
