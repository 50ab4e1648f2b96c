/*
 * Describes the supplier-entry report for printing: the report's headers become columns, its name
 * the title and its print criteria the parameters. Cell text comes from the shared row adapter.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.IntrariFurnizoriReport;

public class IntrariFurnizoriReportInterface extends IntrariFurnizoriRowAdapter implements ReportInterface {
	private IntrariFurnizoriReport report;

	public IntrariFurnizoriReportInterface(IntrariFurnizoriReport report) {
		this.report = report;
	}

	public int getColumnCount() {
		return IntrariFurnizoriReport.headers.length;
	}

	public int getColumnWidth(int column) {
		// The first column gets width 24 and all others get 10.
		return column == 0 ? 24 : 10;
	}

	public String getColumnName(int column) {
		return IntrariFurnizoriReport.headers[column];
	}

	public String getColumnTooltip(int column) {
		return IntrariFurnizoriReport.headers[column];
	}

	public String getTitle() {
		return report.getName();
	}

	public Hashtable getParameters() {
		return IntrariFurnizoriReport.getPrintCriteria(report);
	}

	public boolean isEditable() {
		return false;
	}
}
