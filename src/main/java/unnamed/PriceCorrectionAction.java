/*
 * Corrects the stock quantity and unit price of one clicked row. It reads the current quantity and
 * price and opens a StockEditDialog with them. If the user saved, it books a single-entry supply
 * for the chosen warehouse at the chosen date and time. For a finished product it then also writes
 * the new price, records the price change, reloads the product in the catalog and links it, all
 * within one transaction. Finally the row is removed from the panel's table.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPopupMenu;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.stocks.StockLogic;
import ro.ixsanix.stocks.gui.StockViewPanel;
import ro.prinezo.utils.noarch.Logger;

final class PriceCorrectionAction
implements ActionListener {

    PriceCorrectionAction(TableMouseListener listener, TableRow row, JPopupMenu menu, int rowIndex) {
        this.listener = listener;
        this.row = row;
        this.menu = menu;
        this.rowIndex = rowIndex;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // verifica drepturile
        if(!StockViewPanel.isCanModify(listener.panel) && !StockViewPanel.isCanModify(listener.panel)) {
            DialogUtils.showError(listener.parent, AppUtils.translate(UiStrings.drepturiInsuficienteModificare), UiStrings.nuPotContinua);
            return;
        }

        int itemId = ((StockItem)row).stockId;
        double oldStock = StockViewPanel.getStockLogic(listener.panel).getStockQuantity(itemId, row.warehouseId);
        double price = row.unitPrice;
        Warehouse warehouse = StockViewPanel.getStockLogic(listener.panel).getWarehouse(row.warehouseId);
        // inStock starts true and turns false only when the piratMode setting is on and the
        // panel's print mode is 1 or 3. It is then passed to supply.
        boolean inStock = true;
        if(AppSettings.getInstance().getBoolean("piratMode")) {
            int whatToPrint = StockViewPanel.getWhatToPrint(listener.panel);
            if(whatToPrint == 1 || whatToPrint == 3) {
                inStock = false;
            }
        }
        StockEditDialog dialog = new StockEditDialog(StockViewPanel.getStockLogic(listener.panel).getSuppliers(), warehouse, listener.parent, price, oldStock, row.label);

        menu.setVisible(false);

        // If salvat is false, nothing is written and the row stays in the table.
        if (dialog.salvat) {
            double newPrice = dialog.pret;
            double stocksQuantity = dialog.cantitate;
            // The warehouse comes from the dialog's combo, so it can differ from the row's own
            // warehouse, and the entry is booked there.
            int supplyId = ((Warehouse) dialog.magaziiCombo.getSelectedItem()).warehouseId;
            Date date = DateUtils.combine(dialog.parent, dialog._startDayTextField, dialog._startTimeField);
            StockLogic logic = StockViewPanel.getStockLogic(listener.panel);
            Timestamp timestamp = new Timestamp(date.getTime());
            int printMode = StockViewPanel.getWhatToPrint(listener.panel);
            Vector entries = new Vector<>();
            StockRow entry = new StockRow();
            entry.quantity = stocksQuantity;
            entry.warehouseId = supplyId;
            entry.stockId = itemId;
            entry.price = newPrice;
            // recalculate runs after all four fields are set, so it works from the final quantity
            // and price.
            entry.recalculate();
            entries.add(entry);
            logic.supply(supplyId, entries, timestamp, inStock, printMode);
            if(StockViewPanel.getStockLogic(listener.panel).isFinishedProduct(((StockItem)row).stockId)) {
                // pentru produsele finite se actualizeaza si pretul produsului
                StockLogic finishedLogic = StockViewPanel.getStockLogic(listener.panel);
                Timestamp priceTimestamp = new Timestamp(date.getTime());
                // Commit, rollback and release cover the price steps in this block, and release
                // runs whether or not they succeed.
                try {
                    finishedLogic.getStockDao().updatePrice(itemId, newPrice);
                    finishedLogic.savePriceChange(itemId, newPrice, priceTimestamp);
                    Product product = finishedLogic.getProduct(itemId);
                    Product updated = ProductCatalog.getInstance().getProduct(product.getId());
                    ProductCatalog.getInstance().reload(updated.getId(), 1);
                    finishedLogic.getStockDao().linkProduct(product.getId(), itemId, true);
                    finishedLogic.transaction.commit();
                    finishedLogic.notifyObjectListeners(100, updated);
                } catch (SQLException ex) {
                    Logger.logException(finishedLogic, ex);
                    try {
                        finishedLogic.transaction.rollback();
                    } catch (SQLException ex1) {
                        Logger.logException(finishedLogic, ex1);
                    }
                } finally {
                    finishedLogic.transaction.release();
                }
            }

            // After a save the row is cast to StockRow and removed at the index captured when the
            // menu was opened.
            StockViewPanel.removeRow(listener.panel, (StockRow) row, rowIndex);
        }
    }

    private TableRow row;

    private JPopupMenu menu;

    private TableMouseListener listener;

    private int rowIndex;
}
