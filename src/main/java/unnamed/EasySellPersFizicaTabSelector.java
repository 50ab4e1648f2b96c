/*
 * A Task whose execute selects the given PersFizicaReport in EasySellClientiPanel's tabs. Both
 * references are fixed at construction.
 */
package unnamed;

import ro.ixsanix.clienti.gui.EasySellClientiPanel;
import ro.ixsanix.clienti.gui.PersFizicaReport;

public final class EasySellPersFizicaTabSelector implements Task {

    private PersFizicaReport panel1;
    private EasySellClientiPanel panel;

    public EasySellPersFizicaTabSelector(EasySellClientiPanel panel,
            PersFizicaReport panel1) {
        this.panel = panel;
        this.panel1 = panel1;
    }
    
    @Override
    public final void execute() {
        EasySellClientiPanel.getTabs(panel).setSelectedComponent(panel1);
    }

}
