/*
 * Adapts PersFizicaReport to Refreshable; each refresh reloads the report.
 */
package unnamed;

import ro.ixsanix.clienti.gui.PersFizicaReport;

public final class PersFizicaListRefresher implements Refreshable {

    private PersFizicaReport panel;

    public PersFizicaListRefresher(PersFizicaReport panel) {
        this.panel = panel;
    }

    @Override
    public final void refresh() {
        panel.reload();
    }

}
