/*
 * A Task whose execute brings the given PersFizicaReport to the front of ClientiPanel's tabs. Both
 * references are fixed at construction.
 */
package unnamed;

import ro.ixsanix.clienti.gui.ClientiPanel;
import ro.ixsanix.clienti.gui.PersFizicaReport;

public final class PersFizicaTabSelector implements Task {

    private ClientiPanel panel;
    private PersFizicaReport report;

    public PersFizicaTabSelector(ClientiPanel panel,
            PersFizicaReport persFizicaReport) {
        this.panel = panel;
        this.report = persFizicaReport;
    }

    @Override
    public final void execute() {
        ClientiPanel.getTabs(panel).setSelectedComponent(report);
    }

}
