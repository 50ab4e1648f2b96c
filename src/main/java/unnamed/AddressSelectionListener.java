/*
 * Reacts to a pick through the panel's selection callback. When a real client is selected, it
 * hides the panel's dialog, logs the client and reloads its details into the panel, then shows the
 * dialog again.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import ro.ixsanix.utils.Client;

final class AddressSelectionListener implements SelectionCallback {

    private ClientPanel panel;

    AddressSelectionListener(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSelect() {
        if (LoggerFactory$1.anythingButAllSelected(panel.clienti)) {
            Client foundClient = (Client) panel.clienti.getSelectedItem();

            panel.dialog.setVisible(false);

            ExportLogSource.log(foundClient);

            panel.showClient(foundClient);

            panel.dialog.setVisible(true);
        }
    }
}
