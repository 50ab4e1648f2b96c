/*
 * Clears the AddBonConsumPanel inputs and, when a document is loaded, reloads its detail lines and
 * refreshes the table model.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class RefreshBonConsumAction implements ActionListener
{
    private AddBonConsumPanel panel;

    public RefreshBonConsumAction(AddBonConsumPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        AddBonConsumPanel.clearInputs(panel);
        // With no current document only the inputs are cleared, because there is nothing to
        // reload.
        if(AddBonConsumPanel.getCurrentDocument(panel) != null)
        {
            AddBonConsumPanel.loadBonDetails(panel);
            AddBonConsumPanel.getTableModel(panel).refresh();
        }
    }
}
