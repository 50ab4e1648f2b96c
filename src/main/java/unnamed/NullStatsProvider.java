package unnamed;

import java.util.Date;

import ro.ixsanix.utils.Client;

public final class NullStatsProvider implements StatsProvider {
    @Override
    public final double[] computeSeries(Client client, Date d3, Date d4) {
        return new double[0];
    }

    @Override
    public final void onEntry(int i, CardOwner cardOwner, double d3, String str, int i2) {
    }
}
