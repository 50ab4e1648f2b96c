/*
 * StatsProvider that produces no data: computeSeries returns a new empty array on each call, and
 * onEntry discards its arguments.
 */
package unnamed;

import java.util.Date;

import ro.ixsanix.utils.Client;

/**
 * Implementare goală: nu produce serii și ignoră intrările.
 */
public final class NullStatsProvider implements StatsProvider {
    @Override
    public final double[] computeSeries(Client client, Date from, Date to) {
        // The array has zero length and is never null, so callers can iterate it directly.
        return new double[0];
    }

    @Override
    public final void onEntry(int section, CardOwner ownerType, double amount, String description, int subType) {
    }
}
