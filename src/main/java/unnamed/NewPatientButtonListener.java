/*
 * Handles the new-client button by resetting selected to -1, setting mustAdd and closing the
 * dialog if one is set.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewPatientButtonListener implements ActionListener
{
    private ClientPickerPanel prnt;
    
    NewPatientButtonListener(ClientPickerPanel p)
    {
        this.prnt = p;
    }
    
    @Override
    public final void actionPerformed(final ActionEvent evt)
    {
        // selectedClient is left as it was.
        prnt.selected = -1;
        prnt.mustAdd = true;
        if(prnt.dialog != null)
        {
            prnt.dialog.dispose();
        }
    }
}
