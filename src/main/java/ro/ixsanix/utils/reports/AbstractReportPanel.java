/*
 * Abstract Swing report screen. The constructor builds three areas: on top, a date summary strip,
 * a filter panel from the subclass and a show button; in the middle, a sortable table; at the
 * bottom, subclass buttons plus print, export and Excel actions. Subclasses supply the criteria,
 * rows, table model, comparators and output methods. reload ties these together: it reads the
 * dates, builds criteria, loads rows, hands them to the model and recomputes totals. The
 * constructor calls overridable factory methods, so subclass field initialisers have not run yet
 * when those methods execute.
 */
package ro.ixsanix.utils.reports;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import unnamed.FileChooser;
import unnamed.ListTableModel;
import unnamed.ModulePanel;
import unnamed.ReportSummary;
import unnamed.ReportTable;

public abstract class AbstractReportPanel extends ModulePanel {

	/**
	 * Holds the rows last loaded by reload; a header click reorders this Vector in place before
	 * the model is refreshed.
	 */
	protected Vector data = new Vector();
	protected ListTableModel tableModel;
	protected ReportTable table;
	protected ReportSummary dateSelector;
	protected int whatToPrint;
	protected boolean canAdd = true;
	protected boolean canModify = true;
	protected boolean canManage = true;

	public AbstractReportPanel() {
		setLayout(new BorderLayout());
		// Created before anything else is laid out, so a subclass may return null to drop the date
		// strip; reload then works without dates.
		dateSelector = createReportSummary();
		JPanel north = new JPanel(new BorderLayout());
		if (dateSelector != null) {
			north.add(dateSelector, BorderLayout.NORTH);
		}
		north.add(createFilterPanel(), BorderLayout.CENTER);
		JButton show = new JButton("Afiseaza");
		show.addActionListener(e -> reload());
		north.add(show, BorderLayout.EAST);
		add(north, BorderLayout.NORTH);
		tableModel = createTableModel();
		table = new ReportTable(tableModel);
		table.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				// A column for which the subclass returns no comparator leaves the row order
				// unchanged.
				Comparator c = getComparator(table.columnAtPoint(e.getPoint()));
				if (c != null) {
					data.sort(c);
					tableModel.refresh();
				}
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.add(createButtonPanel(), BorderLayout.CENTER);
		JPanel actions = new JPanel();
		JButton print = new JButton("Tipareste");
		print.addActionListener(e -> printReport());
		actions.add(print);
		JButton export = new JButton("Export");
		export.addActionListener(e -> exportReport());
		actions.add(export);
		JButton excel = new JButton("Excel");
		excel.addActionListener(e -> {
			// A null result from the chooser skips the export.
			String file = FileChooser.chooseFile(this, "Alegeti fisierul destinatie", "xls");
			if (file != null) {
				exportToExcel(new File(file));
			}
		});
		actions.add(excel);
		south.add(actions, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
	}

	public void reload() {
		// Without a date selector, a fresh two-slot array is used, so buildCriteria receives null
		// for both from and to.
		Date[] dates = dateSelector == null ? new Date[2] : dateSelector.getDates();
		// The rows are replaced before the model and totals are updated, so computeTotals always
		// sees the newly loaded rows.
		data = loadData(buildCriteria(dates[0], dates[1]));
		tableModel.setRows(data);
		computeTotals();
	}

	public abstract Hashtable buildCriteria(Date from, Date to);

	public abstract Vector loadData(Hashtable criteria);

	public abstract void printReport();

	public abstract void exportReport();

	public abstract void exportToExcel(File file);

	public abstract ListTableModel createTableModel();

	public abstract JPanel createFilterPanel();

	public abstract JPanel createButtonPanel();

	public abstract Comparator getComparator(int column);

	/**
	 * Default strip shown above the filters; a subclass can override this and return null to omit
	 * it.
	 */
	public ReportSummary createReportSummary() {
		return new ReportSummary();
	}

	/**
	 * Hook run at the end of every reload; it does nothing unless overridden.
	 */
	public void computeTotals() {
	}

	public void refreshRow(Object row, int rowIndex) {
	}

	public void reset() {
	}
}
