/*
 * A report of persons as text. generateReport loads rows from AppContext and has InvoiceXmlBuilder
 * turn them into text, with this panel supplying the column layout and cell values. It then shows
 * the result and keeps it in lastReport. The two buttons pass the panel to ReportActionListener
 * and ReportSecondActionListener.
 */
package ro.ixsanix.restaurant.modules.keyssonorom;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JScrollPane;

import ro.prinezo.android.foodtablet.Enums;
import unnamed.AppContext;
import unnamed.InvoiceXmlBuilder;
import unnamed.ReportActionListener;
import unnamed.ReportInterface;
import unnamed.ReportSecondActionListener;

public class PersFizicaReport extends JPanel implements ReportInterface {

	/**
	 * The column order here must match the field order in getValueAt.
	 */
	private static final String[] COLUMNS = { "Nume", "Detalii", "Telefon", "Email" };
	private JTextArea text = new JTextArea(25, 100);
	public String lastReport;

	public PersFizicaReport() {
		super(new BorderLayout());
		add(new JScrollPane(text), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton show = new JButton("Raport");
		show.addActionListener(new ReportActionListener(this));
		buttons.add(show);
		JButton refresh = new JButton("Reincarca");
		refresh.addActionListener(new ReportSecondActionListener(this));
		buttons.add(refresh);
		add(buttons, BorderLayout.SOUTH);
	}

	public void generateReport() {
		Vector rows = AppContext.getInstance().getPersoaneFizice("", -1);
		lastReport = InvoiceXmlBuilder.getInstance().buildText(rows, this);
		text.setText(lastReport);
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public int getColumnWidth(int column) {
		// Column 1 gets width 30, and every other column gets 25.
		return column == 1 ? 30 : 25;
	}

	public String getColumnName(int column) {
		// Throws ArrayIndexOutOfBoundsException for a column outside 0 to 3.
		return COLUMNS[column];
	}

	public String getColumnTooltip(int column) {
		return "";
	}

	public String getTitle() {
		return "Persoane fizice";
	}

	public Hashtable getParameters() {
		return new Hashtable();
	}

	public boolean isEditable() {
		return false;
	}

	public String getValueAt(Object row, int column) {
		Enums e = (Enums) row;
		// Rows must be Enums; column 0 gives name, 1 code, 2 phone, and any other column email.
		return column == 0 ? e.name : column == 1 ? e.code : column == 2 ? e.phone : e.email;
	}
}
