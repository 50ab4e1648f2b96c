/*
 * Refreshes a contract on demand by passing the stored StatusContracte to StatusContracte.reload.
 */
package unnamed;

import ro.ixsanix.restaurant.modules.contracte.StatusContracte;

public final class ContractTask implements Refreshable {
	private StatusContracte contract;

	public ContractTask(StatusContracte contract) {
		this.contract = contract;
	}

	@Override
	public final void refresh() {
		StatusContracte.reload(contract);
	}
}
