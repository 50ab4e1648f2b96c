/*
 * Supplies read-only table cells for a list of stock rows: the row index selects a StockRowDto and
 * the column picks one formatted field, while edits are refused and ignored.
 */
package unnamed;

import java.util.Vector;

public final class BonConsumTableModel implements TableDataSource
{
    @Override
    public final Object getValueAt(int i, int j, Vector data)
    {
        StockRowDto sr = (StockRowDto)data.get(i);
        switch(j)
        {
        case 0:
            return sr.label;

        case 1:
            return AppUtils.formatQuantity(sr.quantity);

        case 2:
            return AppUtils.format(sr.stockValue);

        case 3:
            return AppUtils.format(sr.salePrice);    
        }
        // Any column index outside 0 to 3 yields null.
        return null;
    }

    @Override
    public final boolean isCellEditable(int i, int j)
    {
        return false;
    }

    @Override
    public final void setValueAt(Object obj, int i, int j, Vector vector)
    {
    }
}
