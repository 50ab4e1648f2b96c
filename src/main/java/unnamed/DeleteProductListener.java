/*
 * Deletes a product line from an AddBonConsumPanel when the user double-clicks a row of its table
 * and confirms; only mousePressed acts, and the other mouse callbacks are empty.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;

import ro.ixsanix.stocks.gui.AddBonConsumPanel;

public final class DeleteProductListener implements MouseListener
{
    private AddBonConsumPanel panel;

    public DeleteProductListener(AddBonConsumPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public final void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public final void mouseExited(MouseEvent e)
    {
    }

    @Override
    public final void mousePressed(MouseEvent e)
    {
        // The event source is cast to JTable, so this listener must be added to a table.
        JTable table = (JTable)e.getSource();
        int row = table.rowAtPoint(e.getPoint());
        // rowAtPoint returns -1 for a press below the last row, and such a press is ignored.
        if(row != -1)
        {
            // Reacts on the second press of a double-click; single presses do nothing.
            if(e.getClickCount() == 2)
            {
                if(!DialogUtils.confirm(AddBonConsumPanel.getParentComponent(panel), "Doriti sa stergeti acest produs", UiStrings.confirmare))
                {
                    return;
                }
                AddBonConsumPanel.removeProduct(panel, row);
            }
        }
    }

    @Override
    public final void mouseReleased(MouseEvent e)
    {
    }
}
