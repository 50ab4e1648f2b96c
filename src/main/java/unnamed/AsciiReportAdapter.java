/*
 * A PdfReportAdapter for a stock view panel, built with a fixed array of thirteen integers passed
 * to the parent.
 */
package unnamed;

import ro.ixsanix.stocks.gui.StockViewPanel;

public final class AsciiReportAdapter extends PdfReportAdapter {

	public AsciiReportAdapter(StockViewPanel panel) {
		super(panel, new int[] { 24, 4, 8, 13, 8, 8, 9, 9, 8, 6, 8, 8, 12 });
	}
}
