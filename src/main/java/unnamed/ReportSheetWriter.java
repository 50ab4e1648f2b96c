/*
 * Writes stock report rows into a JExcelApi (jxl) sheet, one StockRow per row. Each row has the
 * label and code as text in columns 0 and 1 and seven numbers in columns 2 to 8. The headers are
 * SimpleStocksReport.columnNames and the title is the report's name. No formatting is applied and
 * zero header rows are reported.
 */
package unnamed;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import ro.ixsanix.simplestocks.gui.SimpleStocksReport;
import ro.prinezo.utils.noarch.Logger;

/**
 * {@link SheetRowWriter} pentru fisa de stocuri
 */
public final class ReportSheetWriter implements SheetRowWriter{

	/**
	 * Used only to supply the sheet title.
	 */
	private SimpleStocksReport report;

	public ReportSheetWriter(SimpleStocksReport report) {
		this.report = report;
	}

	/* (non-Javadoc)
	 * @see unnamed.SheetRowWriter#writeRow(java.lang.Object, jxl.write.WritableSheet, int)
	 */
	@Override
	public final void writeRow(Object data, WritableSheet sheet, int rowCount) {
		// data must be a StockRow; this cast sits outside the try, so any other type throws
		// ClassCastException to the caller.
		StockRow p = (StockRow)data;
		 try {
			sheet.addCell(new Label(0,rowCount,p.label));
			 sheet.addCell(new Label(1,rowCount,p.code));
			 // Numeric columns in order: 2 quantity, 3 stockIn, 4 stockOut, 5 stockBalance, 6
			 // value, 7 balanceValue, 8 price.
			 jxl.write.Number stocIn = new jxl.write.Number(2,rowCount,p.quantity);
			 sheet.addCell(stocIn);
			 jxl.write.Number intrari = new jxl.write.Number(3,rowCount,p.stockIn);
			 sheet.addCell(intrari);
			 jxl.write.Number consum = new jxl.write.Number(4,rowCount,p.stockOut);
			 sheet.addCell(consum);
			 jxl.write.Number transferuri = new jxl.write.Number(5,rowCount,p.stockBalance);
			 sheet.addCell(transferuri);
			 jxl.write.Number ajustari = new jxl.write.Number(6,rowCount,p.value);
			 sheet.addCell(ajustari);
			 jxl.write.Number stocFinal = new jxl.write.Number(7,rowCount,p.balanceValue);
			 sheet.addCell(stocFinal);
			 jxl.write.Number disponibil = new jxl.write.Number(8,rowCount,p.price);
			 sheet.addCell(disponibil);
		} catch (RowsExceededException e) {
			Logger.logException(this,e);
		} catch (WriteException e) {
			Logger.logException(this,e);
		}
	}

	/* (non-Javadoc)
	 * @see unnamed.SheetRowWriter#getHeader()
	 */
	@Override
	public final String[] getHeaders() {
		return SimpleStocksReport.columnNames;
	}

	/* (non-Javadoc)
	 * @see unnamed.SheetRowWriter#getSheetName()
	 */
	@Override
	public final String getTitle() {
		return report.getName();
	}

	/* (non-Javadoc)
	 * @see unnamed.SheetRowWriter#getStartRow(jxl.write.WritableSheet)
	 */
	@Override
	public final int getHeaderRowCount(WritableSheet sheet) {
		// Always 0, regardless of the sheet passed in.
		return 0;
	}

	/* (non-Javadoc)
	 * @see unnamed.SheetRowWriter#finishSheet(jxl.write.WritableSheet, int, int, int)
	 */
	@Override
	public final void formatSheet(WritableSheet sheet, int cityRow, int streetRow, int productRow) {
		
	}

}
