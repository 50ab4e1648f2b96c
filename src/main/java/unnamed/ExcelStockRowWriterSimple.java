/*
 * Writes one ProductNote per spreadsheet row in four columns: the bare code without the note
 * suffix, the unit, priceIn, and a price chosen by mode. Mode 2 puts priceOut in column 3, and any
 * other mode puts priceBalance there. The writer adds no header rows and does no formatting.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.prinezo.utils.noarch.Logger;

public final class ExcelStockRowWriterSimple
implements SheetRowWriter {

    private String title;
    private String[] headers;
    private int mode;


    public ExcelStockRowWriterSimple(String title, String[] headers, int mode) {
        this.title = title;
        this.headers = headers;
        this.mode = mode;
    }

    @Override
    public void writeRow(Object row, WritableSheet sheet, int index) {
        ProductNote na = (ProductNote) row;
        try {
            sheet.addCell(new Label(0, index, na.code));
            sheet.addCell(new Label(1, index, na.unit));
            sheet.addCell(new Number(2, index, na.priceIn));
            sheet.addCell(new Number(3, index, (mode
                    == 2 ? na.priceOut : na.priceBalance)));
        } catch (RowsExceededException ree) {
            Logger.logException(this, ree);
        } catch (WriteException we) {
            Logger.logException(this, we);
        }
    }


    @Override
    public String[] getHeaders()
    {
        return this.headers;
    }


    @Override
    public String getTitle() {
        return this.title;
    }


    @Override
    public int getHeaderRowCount(WritableSheet sheet) {
        return 0;
    }


    @Override
    public void formatSheet(WritableSheet sheet, int firstDataRow, int lastDataRow, int firstDataColumn) {
    }

}
