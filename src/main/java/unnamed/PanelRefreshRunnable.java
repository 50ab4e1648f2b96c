/*
 * Runnable that refreshes the panel held by a PanelRefreshTask, on whatever thread runs it.
 */
package unnamed;

final class PanelRefreshRunnable implements Runnable {
	private PanelRefreshTask task;

	PanelRefreshRunnable(PanelRefreshTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.panel.refresh();
	}
}
