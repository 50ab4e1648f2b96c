/*
 * When the client combo changes to a real Client, shows that client's addresses, employees and
 * update date through showClient. Otherwise it only empties the employee combo and leaves the
 * address list as it was.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import ro.ixsanix.utils.Client;

final class ClientSelectionListener implements ActionListener {

    private ClientPanel panel;

    ClientSelectionListener(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        if (LoggerFactory$1.anythingButAllSelected(panel.clienti)) {
            Object selected = panel.clienti.getSelectedItem();
            if (selected instanceof Client) {
                Client foundClient = (Client) selected;
                panel.showClient(foundClient);
            }
        } else {
            LoggerFactory$1.replaceItemsForCombo(panel.angajati,
                    new Vector<Client>());
        }
    }
}
