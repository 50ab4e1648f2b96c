/*
 * Writes client-sheet report rows to a jxl worksheet, one XmlProperties object per row. Columns 0
 * to 5 hold name, discount, grand total, code, tax and account type. Headers come from
 * FisaClientReport.HEADERS and the title from the report's name; no header rows are reserved and
 * no formatting is applied.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.clienti.gui.FisaClientReport;
import ro.prinezo.utils.noarch.Logger;

public final class FisaClientExporter implements SheetRowWriter {

    private FisaClientReport report;

    public FisaClientExporter(FisaClientReport fisaClientReport) {
        this.report = fisaClientReport;
    }

    @Override
    public final void writeRow(Object row, WritableSheet sheet, int r) {

        XmlProperties s = (XmlProperties) row;

        // A write error is logged and the remaining cells of that row are skipped, so a row can be
        // partly filled while the export goes on.
        try {
            sheet.addCell(new Label(0, r, s.name));
            sheet.addCell(new jxl.write.Number(1, r, s.discount));
            sheet.addCell(new jxl.write.Number(2, r, s.grandTotal));
            sheet.addCell(new Label(3, r, s.code));
            sheet.addCell(new jxl.write.Number(4, r, s.tax));
            // The account type is written as its enum constant name.
            sheet.addCell(new Label(5, r, s.contType.name()));
        } catch (RowsExceededException e) {
            Logger.logException(this, e);
        } catch (WriteException e) {
            Logger.logException(this, e);
        }

    }

    @Override
    public final void formatSheet(WritableSheet sheet, int dataStartRow, int dataEndRow, int totalRows) {

    }

    @Override
    public final int getHeaderRowCount(WritableSheet sheet) {
        return 0;
    }

    @Override
    public final String[] getHeaders() {
        return FisaClientReport.HEADERS;
    }

    @Override
    public final String getTitle() {
        return report.getName();
    }

}
