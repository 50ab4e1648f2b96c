/*
 * A modal dialog around a ClientPanel. The constructor builds it, centres it and shows it; because
 * the dialog is modal, setVisible blocks until a panel listener disposes it. After that, if a
 * client was chosen, the constructor notifies RestLogic listeners with code 703 and the chosen id.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Collections;

import javax.swing.JDialog;
import javax.swing.JFrame;

import ro.ixsanix.restaurant.logic.RestLogic;

public final class ClientPickerDialog extends JDialog {

    public ClientPanel panel;

    public ClientPickerDialog(JFrame pane) {
        this(pane, "");
    }

    public ClientPickerDialog(JFrame parent, String phone) {
        super(parent, true);
        setTitle("Alegeti clientul");
        panel = new ClientPanel(phone);
        // The panel's listeners close this dialog through this field.
        panel.dialog = this;
        Dimension d = new Dimension(800, 250);
        panel.setPreferredSize(d);
        panel.setMinimumSize(d);

        add(panel);
        pack();
        int dialogWidth = getWidth();
        int dialogHeight = getHeight();
        int newLeft = 0;
        int newTop = 0;
        if (parent != null) {
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            // Centres the dialog over the parent. Example: parent at x 100, width 1000, dialog
            // width 800 gives left = 100 + (1000 - 800) / 2 = 200.
            newLeft = parent.getX() + (parentWidth - dialogWidth) / 2;
            newTop = parent.getY() + (parentHeight - dialogHeight) / 2;
        }
        // A dialog larger than its parent would get a negative offset; the clamp keeps it at 0.
        // Without a parent the dialog sits at 0,0.
        newLeft = (newLeft < 0) ? 0 : newLeft;
        newTop = (newTop < 0) ? 0 : newTop;
        setBounds(newLeft, newTop, dialogWidth, dialogHeight);
        setVisible(true);
        if (panel.selectedClient != null) {
            RestLogic.getInstance().notifyObjectListeners(703, Collections.singletonMap("id_client_key", panel.selected));
        }
    }

    /**
     * Returns the selected address as text, or "" when none is selected.
     */
    public final String getSelectedAddressText() {
        AddressEntry selectedAddress;
        selectedAddress = panel.getSelectedAddress();
        if (selectedAddress != null) {
            return selectedAddress.toString();
        }
        return "";
    }
}
