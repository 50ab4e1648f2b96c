/*
 * Read-only table source for the multi-server view: each row is a MultiServerBean and getValueAt
 * maps the column index to one of its values, formatting the money columns with AppUtils.format.
 * Edits are refused and setValueAt ignores its input.
 */
package unnamed;

import java.util.Vector;

import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;

/**
 * Table model for the multi-server status view
 */
public final class MultiServerTableModel implements TableDataSource
{

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex, Vector rows)
    {
        // nothing to update
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // No cell is editable, which is why setValueAt has nothing to store.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex, Vector rows)
    {
        // Every element of rows must be a MultiServerBean, or this cast throws.
        MultiServerBean instance = (MultiServerBean) rows.elementAt(rowIndex);

        switch (columnIndex)
        {
            case 0:
                return instance.getServerDetails();

            case 1:
                return AppUtils.format(instance.getValTura());

            case 2:
                return AppUtils.format(instance.getValTotala());

            case 3:
                return instance.getUltimaInchidere();

            case 4:
                // Combines count and value in one cell, for example 3 open notes shown as 3 /
                // followed by their formatted total.
                return instance.getNoteDeschise() + " / " + AppUtils.format(instance.getValNoteDeschise());

            case 5:
                return instance.getNrLiniiUserLog();

            // Any column outside 0 to 5 yields null, showing an empty cell.
            default:
                return null;
        }
    }

    
}
