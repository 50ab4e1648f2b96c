/*
 * Handles the reload-clients button. It marks clients and addresses for reload in AppContext,
 * fires notifications 41 and 42, then refills the panel's combo model from getClients.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

final class ReloadClientsListener implements ActionListener {

    private ClientPanel panel;

    ReloadClientsListener(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent arg0) {
        AppContext l = AppContext.getInstance();
        l.clientsReloadPending = true;
        l.addressesReloadPending = true;
        // The pending flags are set before the notifications fire.
        l.notifyListeners(41);
        l.notifyListeners(42);
        Vector v = l.getClients();
        panel.clientsComboModel.setItems(v);
    }
}
