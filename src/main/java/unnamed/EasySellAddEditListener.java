/*
 * Loads a changed item into the given PersFizicaAddEditPanel and switches EasySellClientiPanel's
 * tabs to that panel. itemSelected does nothing, so only item changes reach the editor.
 */
package unnamed;

import ro.ixsanix.clienti.gui.EasySellClientiPanel;
import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;

public final class EasySellAddEditListener implements ItemListener {

    private PersFizicaAddEditPanel panel1;
    private EasySellClientiPanel panel;

    public EasySellAddEditListener(EasySellClientiPanel panel,
            PersFizicaAddEditPanel panel1) {
        this.panel = panel;
        this.panel1 = panel1;
    }

    @Override
    public final void itemChanged(Object item) {
        panel1.loadItem(item);
        EasySellClientiPanel.getTabs(panel).setSelectedComponent(panel1);
    }

    @Override
    public final void itemSelected(Object button, Object item, int pos) {
    }

}
