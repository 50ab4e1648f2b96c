/*
 * Read-only, single-column layout of the stock report in which each row is one text line: product
 * label, optional middle field and formatted value, separated by " | ". The header and the rows
 * both test the report's Magazie parameter. When Validators.correctString rejects it, an extra
 * middle field is added, so the columns line up.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.prinezo.utils.noarch.Validators;

public final class ReportTableModelDetailed implements ReportInterface {
  private SimpleStocksReport report;

  public ReportTableModelDetailed(SimpleStocksReport report) {
    this.report=report;
  }

  @Override
  public final int getColumnCount() {
    return 1;
  }

  @Override
  public final int getColumnWidth(int index) {
    return 1;
  }

  @Override
  public final String getColumnName(int index) {
    String bar=" | ";
    // Example: with no usable Magazie value the header reads "Produs | Magazie | Scriptic"; with
    // one it reads "Produs | Scriptic".
    if (!Validators.correctString((String)SimpleStocksReport.getParameters(report).get("Magazie"))) {
      bar=" | Magazie | ";
    }
    return "Produs"+bar+"Scriptic";
  }

  @Override
  public final String getColumnTooltip(int index) {
    return "";
  }

  @Override
  public final String getTitle() {
    return report.getName();
  }

  @Override
  public final Hashtable getParameters() {
    return SimpleStocksReport.getParameters(report);
  }

  @Override
  public final boolean isEditable() {
    return false;
  }

  @Override
  public final String getValueAt(Object item,int index) {
    StockRow row=(StockRow)item;
    String bar=" | ";
    // Uses the same test as the header, so in that case the row code fills the Magazie slot,
    // giving "label | code | value".
    if (!Validators.correctString((String)SimpleStocksReport.getParameters(report).get("Magazie"))) {
      bar=" | "+row.code+" | ";
    }

    return row.label+bar+AppUtils.format(row.value);
  }
}
