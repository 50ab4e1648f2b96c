/*
 * ReportInterface for the user log report. Columns are named by UserLogReport.columnNames, print
 * criteria come from the report, and each ReportLine is shown as name, amount and code.
 */
package unnamed;

import java.util.Hashtable;

import ro.ixsanix.users.gui.UserLogReport;

public final class ReportSourceAdapter implements ReportInterface {

	private UserLogReport report;

	public ReportSourceAdapter(UserLogReport report) {
		this.report = report;
	}

	public int getColumnCount() {
		return UserLogReport.columnNames.length;
	}

	public int getColumnWidth(int column) {
		// Column 2 is 60 wide and every other column is 20.
		return column == 2 ? 60 : 20;
	}

	public String getColumnName(int column) {
		return UserLogReport.columnNames[column];
	}

	public String getColumnTooltip(int column) {
		return "";
	}

	public String getTitle() {
		return UiStrings.actiuniUtilizatori;
	}

	public Hashtable getParameters() {
		return UserLogReport.getPrintCriteria(report);
	}

	public boolean isEditable() {
		return false;
	}

	public String getValueAt(Object row, int column) {
		ReportLine line = (ReportLine) row;
		// Any column index above 1 returns line.code, so column 2 and any higher index all show
		// the code.
		return column == 0 ? line.name : column == 1 ? line.amount : line.code;
	}
}
