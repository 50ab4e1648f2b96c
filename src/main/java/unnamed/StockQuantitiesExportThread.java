/*
 * Daemon thread that runs forever: it exports stock quantities through DeverTopCatalogSync with a
 * fresh empty Vector, sleeps, and repeats until the JVM exits.
 */
package unnamed;

import java.util.Vector;

final class StockQuantitiesExportThread extends Thread {
	private final DeverTopCatalogSync sync;

	StockQuantitiesExportThread(DeverTopCatalogSync sync) {
		this.sync = sync;
		setDaemon(true);
	}

	public void run() {
		for (;;) {
			DeverTopCatalogSync.exportPeriodicStockQuantities(sync, new Vector());
			DeverTopCatalogSync.sleepBetweenRuns();
		}
	}
}
