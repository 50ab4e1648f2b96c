/*
 * Shows a report of user actions filtered by date range, user and operation type, loading rows
 * from AgentRegistry and offering printing, text export and Excel export. The methods share state
 * on this panel. createFilterPanel creates the two combo boxes, and doStuff fills them and sets
 * reportInterface. buildCriteria reads the combos to build the query that loadData receives, and
 * the export and print methods reuse the loaded data with reportInterface. buildCriteria also
 * keeps printCriteria, readable copies of the filters that the Excel export and getPrintCriteria
 * pass on, so it must run first for them to show the current filters.
 */
package ro.ixsanix.users.gui;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jxl.write.WriteException;

import ro.ixsanix.utils.reports.AbstractReportPanel;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

import unnamed.Agent;
import unnamed.AgentRegistry;
import unnamed.ReportTableModel;
import unnamed.UserLogClearAction;
import unnamed.DateRangeKeys;
import unnamed.ReportSourceAdapter;
import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.ExcelReader;
import unnamed.ReportInterface;
import unnamed.UiStrings;
import unnamed.ListTableModel;
import unnamed.InvoiceXmlBuilder;

public class UserLogReport extends AbstractReportPanel {
	/**
	 * Header labels for the three table columns; createTableModel asks AppUtils.columnDefaults for
	 * the same count, 3.
	 */
	public static final String columnNames[] = { UiStrings.utilizator, UiStrings.data, UiStrings.operatie };
	private ReportInterface reportInterface;
	/**
	 * Filters as a reader sees them, rewritten by each buildCriteria call and read by
	 * exportToExcel and getPrintCriteria; dates are held here as formatted strings, not Date
	 * objects.
	 */
	private Hashtable printCriteria = new Hashtable();
	protected JComboBox waiters, tipOperatie;

	@Override
	public final Hashtable buildCriteria(Date begin, Date end) {
		// The query map for loadData holds the raw Date objects, while printCriteria gets
		// formatted copies of the same bounds.
		Hashtable strIta = new Hashtable();
		strIta.put(DateRangeKeys.START, begin);
		strIta.put(DateRangeKeys.STOP, end);
		printCriteria.put(DateRangeKeys.START, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(begin));
		printCriteria.put(DateRangeKeys.STOP, Formatters.DATE_AND_TIME_AND_SECONDS_HUMAN_FORMAT.format(end));

		Object selObiect = waiters.getSelectedItem();
		// Only an Agent selection filters by user; any other item leaves the query unfiltered and
		// removes the user key from printCriteria, so a filter from an earlier run is not printed.
		if (selObiect instanceof Agent) {
			strIta.put(DateRangeKeys.USER, selObiect);
			printCriteria.put(DateRangeKeys.USER, selObiect);
		} else {
			printCriteria.remove(DateRangeKeys.USER);
		}
		if (LoggerFactory$1.anythingButAllSelected(tipOperatie)) {
			// The label goes into the query exactly as fillOperationTypes added it, trailing space
			// included, e.g. "Retur ".
			String op = (String) tipOperatie.getSelectedItem();
			strIta.put(DateRangeKeys.OPERATION_TYPE, op);
			printCriteria.put(DateRangeKeys.OPERATION_TYPE, op);
		} else {
			printCriteria.remove(DateRangeKeys.OPERATION_TYPE);
		}
		return strIta;
	}

	@Override
	public final JPanel createFilterPanel() {
		JPanel dutyPanel = new JPanel(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		gbc.gridx = 0;
		// Label columns get weight 0 and combo columns weight 1, so extra width goes to the combo
		// boxes.
		gbc.weightx = 0;

		dutyPanel.add(new JLabel(UiStrings.operator), gbc);
		gbc.gridx++;
		gbc.weightx = 1;
		// Both combos start empty here; doStuff fills them, so it has to run after this method.
		waiters = new JComboBox();
		dutyPanel.add(waiters, gbc);

		gbc.gridy++;
		gbc.gridx = 0;
		gbc.weightx = 0;
		dutyPanel.add(new JLabel(UiStrings.tipOperatie), gbc);
		gbc.gridx++;
		gbc.weightx = 1;
		tipOperatie = new JComboBox();
		dutyPanel.add(tipOperatie, gbc);

		return dutyPanel;
	}

	@Override
	public final ListTableModel createTableModel() {
		tableModel = new ListTableModel(columnNames, AppUtils.columnDefaults(3), new ReportTableModel());
		return tableModel;
	}

	@Override
	public final JPanel createButtonPanel() {

		JPanel buttonPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.gridheight = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		gbc.gridx = 0;
		// The delete button is added only when the setting showStergereButtons is true; otherwise
		// the panel comes back empty.
		boolean ok = AppSettings.getInstance().getBoolean("showStergereButtons");
		if (ok) {
			JButton btnSt;
			buttonPanel.add(btnSt = new JButton(UiStrings.sterge), gbc);
			btnSt.addActionListener(new UserLogClearAction(this, this));
			btnSt.setMargin(new Insets(1, 1, 1, 1));
		}
		return buttonPanel;
	}

	@Override
	public String getName() {
		return UiStrings.actiuniUtilizatori;
	}

	@Override
	public final Vector loadData(Hashtable strIta) {
		return AgentRegistry.getInstance().getUserLog(strIta);
	}

	@Override
	public final Comparator getComparator(int column) {
		return null;
	}

	@Override
	public final void exportReport() {
		String xml = InvoiceXmlBuilder.getInstance().buildText(this.data, this.reportInterface);
		InvoiceXmlBuilder.getInstance().showText(xml);
	}

	@Override
	public final void printReport() {
		InvoiceXmlBuilder.getInstance().print(this, this.reportInterface, this.data);
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void exportToExcel(File file) {
		try {
			ExcelReader.writeReport(file, this.data, this.reportInterface, this.printCriteria);
		} catch (WriteException e) {
			Logger.logException(this, e);
		} catch (IOException e) {
			Logger.logException(this, e);
		}
	}

	public static Hashtable getPrintCriteria(UserLogReport report) {
		return report.printCriteria;
	}

	@Override
	public void doStuff() {
		// reportInterface is set only here, and exportReport, printReport and exportToExcel all
		// read it.
		this.reportInterface = new ReportSourceAdapter(this);
		LoggerFactory$1.replaceItemsForCombo(waiters, AgentRegistry.getInstance().getUsers(), true);
		fillOperationTypes();
	}

	protected void fillOperationTypes() {
		// "All" is the first entry, at index 0; the other labels carry a trailing space.
		tipOperatie.addItem("All");
		tipOperatie.addItem("Incasat ");
		tipOperatie.addItem("Bon marcaj ");
		tipOperatie.addItem("Nota ");
		tipOperatie.addItem("Intermediara ");
		tipOperatie.addItem("Proforma ");
		tipOperatie.addItem("Retiparire nota ");
		tipOperatie.addItem("Retur ");
		tipOperatie.addItem("Seara ");
		tipOperatie.addItem("X ");
		tipOperatie.addItem("Sters nota ");
		tipOperatie.addItem("Transfer ");
		tipOperatie.addItem("Sters rezervare ");
		tipOperatie.addItem("Sters sosire ");
		tipOperatie.addItem("Sters cazare ");
		tipOperatie.addItem("Tiparire factura ");
		tipOperatie.addItem("Modificare factura ");
		tipOperatie.addItem("Factura temporara ");
		tipOperatie.addItem("Anulare factura ");
	}

}
