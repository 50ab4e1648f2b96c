/*
 * Refreshes the report's client table by giving its model the company list held by the shared
 * application context.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class ClientsRefreshAction implements Refreshable {

	private PersJuridicaReport report;
	
	public ClientsRefreshAction(PersJuridicaReport r) {
		report = r;
	}
	
	@Override
	public final void refresh() {
		report.clientiModel.setData(AppContext.getInstance().getCompanies());
	}
	
}
