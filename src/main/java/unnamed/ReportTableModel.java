/*
 * Serves two roles for the stock-sheet report. As ReportInterface it supplies nine column titles
 * from SimpleStocksReport.columnNames and formats StockRow fields per column. As TableDataSource
 * it reads the name, amount and code of ReportLine items from a Vector and accepts no edits.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ReportTableModel implements ReportInterface, TableDataSource {
  private SimpleStocksReport report;

  public ReportTableModel() {
  }

  public ReportTableModel(SimpleStocksReport report) {
    this.report=report;
  }

  @Override
  public final int getColumnCount() {
    // Must match cases 0 to 8 in getValueAt(Object,int) and the indexes read from columnNames.
    return 9;
  }

  @Override
  public final int getColumnWidth(int index) {
    return 1;
  }

  @Override
  public final String getColumnName(int index) {
    return SimpleStocksReport.columnNames[index];
  }

  @Override
  public final String getColumnTooltip(int index) {
    return "";
  }

  @Override
  public final String getTitle() {
    return "Raport fisa stoc";
  }

  @Override
  public final Hashtable getParameters() {
    return SimpleStocksReport.getParameters(report);
  }

  @Override
  public final boolean isEditable() {
    return true;
  }

  @Override
  public final String getValueAt(Object item,int index) {
    // Column order is name, code, quantity, in, out, balance, value, balance value and price.
    // Numbers go through AppUtils.format, and any other index returns null.
    StockRow row=(StockRow)item;
    switch (index) {
      case 0:
        return row.label;
      case 1:
        return row.code;
      case 2:
        return AppUtils.format(row.quantity);
      case 3:
        return AppUtils.format(row.stockIn);
      case 4:
        return AppUtils.format(row.stockOut);
      case 5:
        return AppUtils.format(row.stockBalance);
      case 6:
        return AppUtils.format(row.value);
      case 7:
        return AppUtils.format(row.balanceValue);
      case 8:
        return AppUtils.format(row.price);
      default:
        return null;
    }
  }
  @Override
  public final boolean isCellEditable(int row, int col) {
    return false;
  }

  @Override
  public final Object getValueAt(int row, int col, Vector data) {
    // Items here must be ReportLine, unlike the StockRow items in the method above; columns past 2
    // return null.
    ReportLine r = (ReportLine) data.elementAt(row);
    switch (col) {
      case 0: return r.name;
      case 1: return r.amount;
      case 2: return r.code;
    }
    return null;
  }

  @Override
  public final void setValueAt(Object value, int row, int col, Vector data) {
  }
}
