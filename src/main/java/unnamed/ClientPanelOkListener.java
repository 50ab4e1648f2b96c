/*
 * Handles OK. It records the chosen client in the panel's selected and selectedClient fields, lets
 * a picked employee replace that choice, then closes the dialog.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.Client;

final class ClientPanelOkListener implements ActionListener {

    private ClientPanel panel;

    ClientPanelOkListener(ClientPanel panel) {
        this.panel = panel;
    }
    
    @Override
    public final void actionPerformed(ActionEvent e) {
        Object selected = panel.clienti.getSelectedItem();
        // Any other selection, including null, keeps the earlier values and disposes the dialog
        // straight away.
        if (selected instanceof Client) {
            panel.selected = ((Client) selected).getId();
            panel.selectedClient = (Client) selected;
        } else if (panel.dialog != null) {
            panel.dialog.dispose();
        }
        // An employee pick overrides the client; its item is cast to Client to read the id.
        if (LoggerFactory$1.anythingButAllSelected(panel.angajati)) {
            selected = panel.angajati.getSelectedItem();
            panel.selected = ((Client) selected).getId();
            panel.selectedClient = (Client) selected;
        }
        if (panel.dialog != null) {
            panel.dialog.dispose();
        }
    }
}
