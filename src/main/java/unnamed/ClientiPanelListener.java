/*
 * Routes item events to ClientiPanel's add/edit panel. itemChanged loads the changed item, while
 * itemSelected loads its button argument; both then switch the tabs to that add/edit panel.
 */
package unnamed;

import ro.ixsanix.clienti.gui.ClientiPanel;

public final class ClientiPanelListener implements ItemListener {

    private ClientiPanel panel;

    public ClientiPanelListener(ClientiPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void itemChanged(Object item) {
        ClientiPanel.getAddEditPanel(panel).loadItem(item);
        ClientiPanel.getTabs(panel).setSelectedComponent(ClientiPanel.getAddEditPanel(panel));
    }
    
    @Override
    public final void itemSelected(Object button, Object item, int pos) {
        ClientiPanel.getAddEditPanel(panel).loadItem(button);
        ClientiPanel.getTabs(panel).setSelectedComponent(ClientiPanel.getAddEditPanel(panel));
    }

}
