/*
 * On any mouse press over a table row, shows a popup whose modify and delete items act on the
 * tracked entry at that row. Presses outside every row do nothing.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;
import ro.ixsanix.utils.address.StructuredAddress;

public final class AddressPopupListener extends MouseAdapter{

    final Component component;
    final AddressesPanelMultiLineReadOnly panel;

    public AddressPopupListener(AddressesPanelMultiLineReadOnly panel, Component component) {
        this.panel = panel;
        this.component = component;
    }

    @Override
    public final void mousePressed(MouseEvent ev) {

        // rowAtPoint gives -1 when the point is below the last row, for example on an empty table.
        int r = AddressesPanelMultiLineReadOnly.getTable(panel).rowAtPoint(ev.getPoint());
        if (r == -1) {
            return;
        }
        JPopupMenu popup = new JPopupMenu();
        // The table's row index is used directly into allVisible, so the table rows must be kept
        // in the same order as that list.
        TrackedAddressEntry ae = panel.allVisible.get(r);
        
        // A plain-text entry gets a freshly built address here, which ModifyAddressListener may
        // later attach to the entry.
        StructuredAddress address = ae.toStructuredAddress();
        
        JMenuItem modify = new JMenuItem("MODIFICA");
        modify.addActionListener(new ModifyAddressListener(this, address, ae));
        popup.add(modify);

        JMenuItem modal = new JMenuItem("STERGE");
        modal.addActionListener(new DeleteAddressListener(this, ae));
        popup.add(modal);

        popup.show(ev.getComponent(), ev.getX(), ev.getY());
    }

    
}
