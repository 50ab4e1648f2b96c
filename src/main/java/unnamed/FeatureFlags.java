/*
 * Keeps the set of enabled feature names taken from the latest licence beacon response, and
 * rebuilds it on each response and on each scheduled run. isEnabled reads without a lock: refresh
 * builds a new set and swaps it into the volatile field, so a reader never sees the published set
 * change.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import ro.prinezo.licensing.noarch.v2024.LicenseBeaconResponse;

/**
 * Features turned on by the licence server's answer, and by nothing else.
 */
public final class FeatureFlags implements BeaconResponseListener, Settings
{
	private static FeatureFlags instance;
	public LicenseManager licenseManager;
	private LicenseBeaconResponse lastResponse;
	private volatile Set<String> enabled = new HashSet<>();

	public static synchronized FeatureFlags getInstance()
	{
		if(instance == null)
			instance = new FeatureFlags();
		return instance;
	}

	public static boolean isEnabled(String feature)
	{
		return getInstance().enabled.contains(feature);
	}

	public synchronized void refresh()
	{
		Set<String> flags = new HashSet<>();
		// If there is no response yet, or it carries no feature list, every feature reads as
		// disabled.
		if(lastResponse != null && lastResponse.getFeatures() != null)
			flags.addAll(lastResponse.getFeatures());
		enabled = flags;
	}

	@Override
	public synchronized void onBeaconResponse(LicenseBeaconResponse bean)
	{
		lastResponse = bean;
		refresh();
	}

	@Override
	public void runScheduled()
	{
		refresh();
	}
}
