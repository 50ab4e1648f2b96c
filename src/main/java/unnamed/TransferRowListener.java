/*
 * Imports stock transfers from spreadsheet rows. The columns are stock label, source warehouse,
 * target warehouse, quantity and an optional dd.MM.yyyy date. Cells are collected per row. At each
 * row end the label and quantity are checked, the stock and both warehouses are looked up, and the
 * stock cards are created if missing and then adjusted. A movement is recorded for each side in
 * one transaction, which is committed and released per row.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.stocks.Stock;
import ro.ixsanix.stocks.StockDao;
import ro.ixsanix.stocks.StockLogic;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

final class TransferRowListener implements SheetRowListener {
	private SpreadsheetContext report;
	private Vector<String> cells = new Vector<>();
	private int row;

	TransferRowListener(SpreadsheetContext report) {
		this.report = report;
	}

	public void onSheetStart(String name) {
	}

	public void onRowStart() {
		cells.clear();
	}

	public void onCell(int row, int column, String value) {
		// Keeps the latest cell's row for the warning message.
		this.row = row;
		// Grows the Vector so cells can arrive with gaps; skipped columns stay null.
		cells.setSize(Math.max(cells.size(), column + 1));
		cells.set(column, value.trim());
	}

	public void onRowEnd() {
		// Padding to five cells lets get(4) work on short rows, where the missing date is null.
		cells.setSize(Math.max(cells.size(), 5));
		// Rows without a label or a numeric quantity, such as a header row, are skipped silently.
		if (!Validators.correctString(cells.get(0)) || !Validators.correctDouble(cells.get(3))) {
			return;
		}
		StockLogic logic = StockLogic.getInstance();
		Stock stock = null;
		for (Stock s : logic.getStocks()) {
			// The loop has no break, so when several stocks share the label, the last one matched
			// is used.
			if (cells.get(0).equalsIgnoreCase(s.getLabel())) {
				stock = s;
			}
		}
		Warehouse from = logic.findWarehouse(cells.get(1)), to = logic.findWarehouse(cells.get(2));
		if (stock == null || from == null || to == null) {
			Logger.logWarning(report, "Linia " + (row + 1) + " : articol sau magazie inexistenta. Linie ignorata");
			return;
		}
		double quantity = StringUtils.parseDouble(cells.get(3));
		// An empty date cell falls back to the current timestamp.
		Timestamp date = Validators.correctString(cells.get(4)) ? new Timestamp(DateUtils.parse(cells.get(4), "dd.MM.yyyy").getTime()) : DateUtils.getCurrentTimestamp();
		TransactionManager tm = TransactionManager.getInstance();
		try {
			StockDao dao = logic.getStockDao();
			for (Warehouse w : new Warehouse[] { from, to }) {
				// Makes sure a fisa_stoc row exists for both warehouses, because the increments
				// below would change nothing on a missing row.
				if (!dao.query("select 1 from fisa_stoc where id_stock = ? and id_magazie = ?", stock.getId(), w.warehouseId).next()) {
					dao.update("insert into fisa_stoc(id_stock, id_magazie) values(?, ?)", stock.getId(), w.warehouseId);
				}
			}
			dao.update("update fisa_stoc set consum = consum + ? where id_stock = ? and id_magazie = ?", quantity, stock.getId(), from.warehouseId);
			dao.update("update fisa_stoc set intrari = intrari + ? where id_stock = ? and id_magazie = ?", quantity, stock.getId(), to.warehouseId);
			// The two movements differ only in warehouse, description and the boolean after the
			// description, which is true for the source side.
			logic.applyMovement(from.warehouseId, stock.getId(), quantity, -1, date, "Transfer " + to.name, true, false, StockLogic.COMANDA_TYPE.EFECTUAT, -1);
			logic.applyMovement(to.warehouseId, stock.getId(), quantity, -1, date, "Transfer " + from.name, false, false, StockLogic.COMANDA_TYPE.EFECTUAT, -1);
			tm.commit();
		} catch (SQLException e) {
			Logger.logException(report, e);
		} finally {
			// Because release rolls back anything uncommitted, a failure partway through undoes
			// all of this row's changes.
			tm.release();
		}
	}

	public void onSheetEnd(String name) {
	}
}
