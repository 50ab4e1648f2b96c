/*
 * Handles the edit button: records the picked client, flags it for editing, then closes the
 * panel's dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.clienti.ClientPersFizica;

final class ModifyButtonListener implements ActionListener
{
    private ClientPickerPanel prnt;
    
    ModifyButtonListener(ClientPickerPanel p)
    {
        this.prnt = p;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent evt)
    {
        ClientPersFizica selected;
        
        // With nothing picked, selected and mustEdit stay unchanged, but the dialog still closes.
        if((selected = prnt.pacienti.selected) != null)
        {
            prnt.selected = selected.getId();
            prnt.selectedClient = selected;
            prnt.mustEdit = true;
        }
        if(prnt.dialog != null)
        {
            prnt.dialog.dispose();
        }
    }
}
