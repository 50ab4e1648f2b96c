/*
 * Shows the user log for the last day in a table, using UserLogReport's column names. It loads
 * once at construction and again every 30 seconds on a Swing Timer.
 */
package ro.ixsanix.monitor.gui;

import java.awt.BorderLayout;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;

import ro.ixsanix.users.gui.UserLogReport;
import unnamed.AgentRegistry;
import unnamed.AppUtils;
import unnamed.DateRangeKeys;
import unnamed.DateUtils;
import unnamed.ListTableModel;
import unnamed.ReportTableModel;

public class AlertePanel extends JPanel {

	private ListTableModel model = new ListTableModel(UserLogReport.columnNames, AppUtils.columnDefaults(3), new ReportTableModel());

	public AlertePanel() {
		super(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		reload();
		// The Swing Timer fires on the event thread, so reload can update the table model
		// directly.
		new Timer(30000, e -> reload()).start();
	}

	public void reload() {
		Hashtable criteria = new Hashtable();
		// Both bounds are recomputed on each call, so the window slides and always covers the 24
		// hours before now.
		criteria.put(DateRangeKeys.START, DateUtils.addDays(new Date(), -1));
		criteria.put(DateRangeKeys.STOP, new Date());
		model.setRows(AgentRegistry.getInstance().getUserLog(criteria));
	}
}
