/*
 * Mouse listener for the multi-server table: a press on a row looks up that row's bean from the
 * panel's table model and, for presses without the left button, shows a popup with close-shift and
 * close-open-orders items. Each item gets an action holding this listener, the bean, the popup and
 * the row index; the actions read the panel back through this listener to refresh the row.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;

/**
 * Host status listener
 */
public final class MultiServerRowListener extends MouseAdapter
{
    /**
     * owner
     */
    final MultiServerPanel panel;

    /**
     * @param panel2 
     */
    public MultiServerRowListener(MultiServerPanel panel2)
    {
        super();
        // Kept package-visible so the popup actions can reach the panel through their owner.
        this.panel = panel2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void mousePressed(MouseEvent e)
    {
        JTable table = (JTable) e.getSource();
        Point p = e.getPoint();
        // rowAtPoint gives -1 when the press is below the last row or outside any row.
        int row = table.rowAtPoint(p);

        // exit from here
        if (row == -1)
        {
            return;
        }

        // The row index from the view is used directly on the model, so the bean matches the row
        // only while the view is not sorted or filtered.
        MultiServerBean bean = (MultiServerBean) MultiServerPanel.getTableModel(panel).getRow(row);

        int mask = InputEvent.BUTTON1_MASK;

        // any button except the left one opens the popup menu
        if ((e.getModifiers() & mask) <= 0)
        {

            final JPopupMenu menu = new JPopupMenu();

            final JMenuItem closeShift = new JMenuItem(UiStrings.seara);
            menu.add(closeShift);

            final JMenuItem closeOrders = new JMenuItem("Inchide comenzi deschise");
            menu.add(closeOrders);

            // The table is set as invoker before show; show then uses the component the event came
            // from.
            menu.setInvoker(MultiServerPanel.getTable(panel));

            closeShift.addActionListener(new CloseShiftAction(this,bean, menu, row));
            closeOrders.addActionListener(new CloseOpenOrdersAction(this,bean, menu, row));

            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

}
