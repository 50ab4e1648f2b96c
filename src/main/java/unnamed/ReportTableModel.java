package unnamed;

import java.util.Hashtable;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;

public final class ReportTableModel implements ReportInterface {
  private SimpleStocksReport report;

  public ReportTableModel(SimpleStocksReport report) {
    this.report=report;
  }

  @Override
  public final int getColumnCount() {
    return 9;
  }

  @Override
  public final int getColumnClass(int index) {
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
    StockRow row=(StockRow)item;
    switch (index) {
      case 0:
        return row.productName;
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
}
