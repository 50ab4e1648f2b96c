/*
 * Adds the entry currently selected in ExportLogSource to the panel's added list as a new tracked
 * entry, then refreshes the panel. When nothing is selected, the click does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;

public final class AddAddressListener implements ActionListener{

    private AddressesPanelMultiLineReadOnly panel;

    public AddAddressListener(AddressesPanelMultiLineReadOnly panel){
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent ae){
        AddressEntry selected = ExportLogSource.getSelected();
        if(selected != null){
            TrackedAddressEntry tracked = TrackedAddressEntry.of(selected);
            // The added flag is what lets ChangedOrNewAddressFilter pick this entry out later.
            tracked.added = true;
            panel.added.add(tracked);
            AddressesPanelMultiLineReadOnly.refresh(panel);
        }
    }

}
