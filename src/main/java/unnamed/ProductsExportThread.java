/*
 * Daemon thread that repeats DeverTopCatalogSync's periodic product export forever, pausing
 * between runs, and does not keep the JVM alive.
 */
package unnamed;

final class ProductsExportThread extends Thread {
	private final DeverTopCatalogSync sync;

	ProductsExportThread(DeverTopCatalogSync sync) {
		this.sync = sync;
		setDaemon(true);
	}

	public void run() {
		for (;;) {
			DeverTopCatalogSync.exportPeriodicProducts(sync);
			DeverTopCatalogSync.sleepBetweenRuns();
		}
	}
}
