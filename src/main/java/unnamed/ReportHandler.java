/*
 * ReportInterface adapter for the partner situation report. Column names and tooltips come from
 * SituatieParteneriReport.columnLabels, and cell text comes from the inherited RowRenderer; the
 * report has no parameters and is read-only.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.contabilitate.gui.SituatieParteneriReport;

public class ReportHandler extends RowRenderer implements ReportInterface {
	private SituatieParteneriReport report;

	public ReportHandler(SituatieParteneriReport report) {
		this.report = report;
	}

	public int getColumnCount() {
		return SituatieParteneriReport.columnLabels.length;
	}

	public int getColumnWidth(int column) {
		// The first column (the partner name in RowRenderer) is 24 wide, twice the width of each
		// numeric column (12).
		return column == 0 ? 24 : 12;
	}

	public String getColumnName(int column) {
		return SituatieParteneriReport.columnLabels[column];
	}

	public String getColumnTooltip(int column) {
		return SituatieParteneriReport.columnLabels[column];
	}

	public String getTitle() {
		return report.getName();
	}

	public Hashtable getParameters() {
		return null;
	}

	public boolean isEditable() {
		return false;
	}
}
