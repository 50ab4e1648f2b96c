/*
 * Writes one ProductNote per spreadsheet row, in ten columns; the caller supplies the sheet and
 * the row index. The mode given at construction decides four of the columns. Mode 2 takes the out
 * figure, and any other mode takes the balance or reorder figure. The writer reports no header
 * rows and does no formatting. A write error is logged, and the row stays partly written.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.prinezo.utils.noarch.Logger;

public final class ExcelStockRowWriter
implements SheetRowWriter  {

    private String title;
    private String[] headers;
    private int mode;

    /**
     * Returns test only when mode is 2, otherwise default_value. For example, with mode 1 column 3
     * gets stockBalance instead of stockOut.
     */
    private double selectByMode(double test, double default_value) {
		if (mode == 2) {
			return test;
		}
		else {
			return default_value;
		}
	}

    public ExcelStockRowWriter(String title, String[] headers, int mode) {
        this.title = title;
        this.headers = headers;
        this.mode = mode;
    }

    @Override
    public void writeRow(Object row, WritableSheet sheet, int index) {
        ProductNote na = (ProductNote) row;
        try {
            // Column 0 joins the code with the note's suffix.
            sheet.addCell(new Label(0, index, na.code + na.noteSuffix()));
            sheet.addCell(new Label(1, index, na.unit));
            sheet.addCell(new Number(2, index, na.stockIn));
            sheet.addCell(new Number(3, index, selectByMode(na.stockOut, na.stockBalance)));
            sheet.addCell(new Number(4, index, na.valueIn));
            sheet.addCell(new Number(5, index, selectByMode(na.valueOut, na.valueBalance)));

            sheet.addCell(new Number(6, index, na.priceIn));
            sheet.addCell(new Number(7, index, selectByMode(na.priceOut, na.priceBalance)));
            sheet.addCell(new Number(8, index, na.minimum));
            sheet.addCell(new Number(9, index, selectByMode(na.maximum, na.reorderLevel)));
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
    public int getHeaderRowCount(WritableSheet sheet)
    {
        return 0;
    }


    @Override
    public void formatSheet(WritableSheet sheet, int firstDataRow,
                            int lastDataRow,
                            int firstDataColumn)
    {
    }

}
