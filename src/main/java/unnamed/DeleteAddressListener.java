/*
 * After the user confirms, marks the tracked entry deleted and refreshes the panel. The entry is
 * flagged here, not removed from any list.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly;

final class DeleteAddressListener implements ActionListener{
     private TrackedAddressEntry ae;
     private AddressPopupListener owner;

     DeleteAddressListener(AddressPopupListener owner, TrackedAddressEntry ae)
        {
            this.owner = owner;
            this.ae     = ae;
        }

    @Override
    public final void actionPerformed(ActionEvent ev){
        // Declining the confirmation leaves the entry and the panel untouched.
        if(DialogUtils.confirm(owner.component, "Stergem adresa \"" + ae.getName()+"\"", UiStrings.confirmare))
        {
            ae.deleted= true;
            AddressesPanelMultiLineReadOnly.refresh(owner.panel);
        }
    }
    
}
