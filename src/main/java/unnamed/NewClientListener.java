/*
 * Handles the new-client button: it resets selected to -1, sets mustAdd and closes the dialog,
 * leaving the caller to act on mustAdd.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewClientListener implements ActionListener {

    private ClientPanel panel;

    NewClientListener(ClientPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        panel.selected = -1;
        panel.mustAdd = true;
        if (panel.dialog != null) {
            panel.dialog.dispose();
        }
    }

}
