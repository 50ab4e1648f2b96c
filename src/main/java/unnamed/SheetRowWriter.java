package unnamed;

import jxl.write.WritableSheet;

/**
 * Implementations write one row object into a jxl WritableSheet at the given index.
 */
public interface SheetRowWriter {

	void writeRow(Object row, WritableSheet sheet, int index);

	String[] getHeaders();

	String getTitle();

	int getHeaderRowCount(WritableSheet sheet);

	void formatSheet(WritableSheet sheet, int firstDataRow, int lastDataRow, int firstDataColumn);
}
