/*
 * A Task whose execute brings the given PersJuridicaReport to the front of ClientiPanel's tabs.
 * Both references are fixed at construction.
 */
package unnamed;

import ro.ixsanix.clienti.gui.ClientiPanel;
import ro.ixsanix.clienti.gui.PersJuridicaReport;

public final class PersJuridicaTabSelector implements Task {

    private ClientiPanel panel;
    private PersJuridicaReport report;

    public PersJuridicaTabSelector(ClientiPanel panel,
            PersJuridicaReport persJuridicaReport) {
        this.panel = panel;
        this.report = persJuridicaReport;
    }

    @Override
    public final void execute() {
        ClientiPanel.getTabs(panel).setSelectedComponent(report);
    }

}
