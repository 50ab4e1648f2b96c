/*
 * Snapshots the address as JSON, then lets ExportLogSource.matches decide the outcome. On a true
 * result it marks the entry changed, attaching the address to plain-text entries. Otherwise it
 * puts back a copy rebuilt from the snapshot. The panel is refreshed on both paths.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;
import ro.ixsanix.utils.address.StructuredAddress;

final class ModifyAddressListener implements ActionListener{

    private StructuredAddress address;
    private TrackedAddressEntry ae;
    private AddressPopupListener owner;

    ModifyAddressListener(AddressPopupListener owner, StructuredAddress address, TrackedAddressEntry ae)
    {
        this.owner = owner;
        this.address = address;
        this.ae = ae;
    }

    @Override
    public final void actionPerformed(ActionEvent ev){
        // snapshot used to restore the address when the edit is not accepted
        String json = AppUtils.gson.toJson(address);
        if(ExportLogSource.matches(ae.getName(), address))
        {
            // A plain-text entry holds no structured address until now, so the address built for
            // the popup is attached to it here.
            if(ae.isPlainText())
            {
                ae.setAddress(address);
            }
            ae.changed = true;
            AddressesPanelMultiLineReadOnly.refresh(owner.panel);
            
        }
        else
        {
            // Deserializing makes a new object with the pre-edit values, so the entry drops the
            // edited instance instead of sharing it.
            StructuredAddress returned = AppUtils.gson.fromJson(json, StructuredAddress.class);
            ae.setAddress(returned);
            AddressesPanelMultiLineReadOnly.refresh(owner.panel);
        }
    }
   
}
