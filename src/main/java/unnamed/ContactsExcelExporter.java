/*
 * Sheet row writer that exports contact entries to an Excel sheet through jxl, titled with the
 * report's name and using the report's headers. Each item becomes one row of four text cells:
 * name, code, phone and email.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.gui.PersFizicaReport;
import ro.prinezo.android.foodtablet.Enums;
import ro.prinezo.utils.noarch.Logger;

public final class ContactsExcelExporter implements SheetRowWriter
{
  private PersFizicaReport report;

  public ContactsExcelExporter(PersFizicaReport report)
  {
    this.report = report;
  }

  @Override
  public final String getTitle()
  {
    return report.getName();
  }

  /**
   * No formatting is applied, and all the parameters are ignored.
   */
  @Override
  public final void formatSheet(WritableSheet sheet, int i, int j, int k)
  {
  }

  @Override
  public final String[] getHeaders()
  {
    return PersFizicaReport.getHeaders();
  }

  @Override
  public final int getHeaderRowCount(WritableSheet sheet)
  {
    return 0;
  }

  @Override
  public final void writeRow(Object item, WritableSheet sheet, int rowIndex)
  {
    Enums entry = (Enums) item;

    // Write failures are logged rather than rethrown, so a failing row does not stop the export,
    // and cells added before the failure stay in the sheet.
    try
    {
      sheet.addCell(new Label(0, rowIndex, entry.name));
      sheet.addCell(new Label(1, rowIndex, entry.code));
      sheet.addCell(new Label(2, rowIndex, entry.phone));
      sheet.addCell(new Label(3, rowIndex, entry.email));
    }
    catch (RowsExceededException e)
    {
      Logger.logException(this, e);
    }
    catch (WriteException e)
    {
      Logger.logException(this, e);
    }
  }
}
