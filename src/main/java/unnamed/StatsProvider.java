package unnamed;

import java.util.Date;

import ro.ixsanix.utils.Client;

/**
 * computeSeries returns an array of doubles for a client and a date range.
 */
public interface StatsProvider {
	double[] computeSeries(Client client, Date from, Date to);

	void onEntry(int section, CardOwner owner, double amount, String description, int subType);
}
