/*
 * Shows the consumption report: records activity, sets the report type, refreshes the report
 * table, makes it unfocusable and displays the report.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ro.prinezo.cashkiosk.gui.MainFrame;

public final class ConsumReportListener implements ActionListener {
	private MainFrame frame;

	public ConsumReportListener(final MainFrame frame) {
		super();
		this.frame = frame;
	}

	public final void actionPerformed(ActionEvent e) {
		MainFrame.registerActivity();
		MainFrame.setReportType(this.frame, ReportType.RAPORT_CONSUM);
		MainFrame.getReportPanel(this.frame).refreshTable();
		MainFrame.getReportPanel(this.frame).setFocusable(false);
		MainFrame.showReport(this.frame);
	}
}
