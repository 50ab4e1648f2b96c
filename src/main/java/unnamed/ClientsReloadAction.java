/*
 * Reloads the report's client table with the company list from the shared application context.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class ClientsReloadAction implements Refreshable {

	private PersJuridicaReport report;
	
	public ClientsReloadAction(PersJuridicaReport r) {
		report = r;
	}
	
	@Override
	public final void refresh() {
		report.clientiModel.setData(AppContext.getInstance().getCompanies());
	}
	
}
