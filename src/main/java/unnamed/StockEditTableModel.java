/*
 * Backs the editable stock table: it renders the panel's StockRow list and applies edits to the
 * factual quantity. Column 2 replaces the factual quantity and column 3 adds to it; both change
 * the row in memory, but only when the panel has no inventory loaded is the change also written
 * through StockLogic right away. Each accepted edit ends with a row recalculation and a table
 * update event.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StocFapticPanel;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

/**
 *
 * Interfata prin care se face gestionarea datelor din tabel.
 *
 */
public final class StockEditTableModel implements TableDataSource {
    private StocFapticPanel panel;

    /**
     *
     * Creeaza un nou obiect de tip StockEditTableModel.
     *
     * @param panel panelul pe care il deservieste acest model.
     */
    public StockEditTableModel(StocFapticPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    //reminder : rows - lista de elemente de tip StockRow
    public final void setValueAt(Object aValue, int row, int column, Vector rows) {
        // A value that fails Validators.correctDouble is dropped without a message, leaving the
        // row unchanged.
        String sVal = (String) aValue;
        if (Validators.correctDouble(sVal)) {
            double dVal = StringUtils.parseDouble(sVal);
            StockRow data = (StockRow) rows.elementAt(row);

            //editare cantitate stoc faptic
            if (column == 2) {
                //daca nu e inventar, salvam
                if (StocFapticPanel.getInventar(panel) == null) {
                    //salvam faptic-ul nou
                    StocFapticPanel.getStockLogic(panel).saveFapticQuantity(data.stockId, data.warehouseId, dVal);
                }
                // Column 2 sets the quantity outright; example: factual 4, typing 3 gives 3.
                data.factualQuantity = dVal;
                data.edited = true;
            }
            //editare cantitate produs in stoc
            if (column == 3) {
                // While an inventory is loaded, the database is not touched here; the changed rows
                // are written later by the inventory save.
                if (StocFapticPanel.getInventar(panel) == null) {
                    StockLogic logic = StocFapticPanel.getStockLogic(panel);
                    try {
                        // The database update is committed, rolled back if it fails, and the
                        // transaction is released in every case.
                        logic.updateFapticQuantity(data.stockId, data.warehouseId, dVal, true);
                        logic.transaction.commit();
                    } catch (SQLException e) {
                        Logger.logException(logic, e);
                        try {
                            logic.transaction.rollback();
                        } catch (SQLException e1) {
                            Logger.logException(logic, e1);
                        }
                    } finally {
                        logic.transaction.release();
                    }
                }
                // Column 3 adds to the current quantity; example: factual 4, typing 3 gives 7,
                // even when the database update above failed.
                data.factualQuantity += dVal;
                data.edited = true;
            }
            //recalculam valoarea randului
            data.recalculate();
            StocFapticPanel.getTableModel(panel).fireTableRowsUpdated(row, row);
        }
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        switch (column) {
            case 2:
                return true;
            case 3:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final Object getValueAt(int row, int column, Vector rows) {
        StockRow rd = (StockRow) rows.elementAt(row);
        switch (column) {
            case 0:
                return rd.label;
            case 1:
                return AppUtils.format(rd.scripticQuantity);
            case 2:
                return AppUtils.formatQuantity(rd.factualQuantity);
            case 4:
                return AppUtils.formatQuantity(rd.value);
            case 5:
                return rd.edited;
        }
        // Column 3 has no case, so the increment cell shows empty after each entry.
        return null;
    }
}
