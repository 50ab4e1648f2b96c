/*
 * Button handler that delegates to AddBonConsumPanel.reset for the panel it was built with and
 * uses nothing from the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class ResetBonConsumAction implements ActionListener
{
    private AddBonConsumPanel panel;

    public ResetBonConsumAction(AddBonConsumPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        AddBonConsumPanel.reset(panel);
    }
}
