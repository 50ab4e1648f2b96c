/*
 * Edits a list of lines, each with a description, quantity and price, shown in a read-only table
 * with an input row below it. The add button appends a validated line and refreshes the table. The
 * static helpers give outside code, such as the FisaEditorHolder mouse listener, the live lines
 * vector, removal, editor filling and refresh.
 */
package ro.ixsanix.restaurant.modules.hotelanvelope;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Validators;
import unnamed.AppUtils;
import unnamed.FisaEditorHolder;
import unnamed.FisaLine;
import unnamed.ListTableModel;
import unnamed.StringUtils;
import unnamed.TableDataSource;
import unnamed.UiStrings;

public class EditFisaPanel extends JPanel {

	private Vector lines = new Vector();
	private JTextField description = new JTextField(25);
	private JTextField quantity = new JTextField(6);
	private JTextField price = new JTextField(8);
	private ListTableModel model = new ListTableModel(new String[] { UiStrings.denumire, UiStrings.cantitate, UiStrings.pret }, AppUtils.columnDefaults(3), new TableDataSource() {
		// Column 0 shows the description, column 1 the formatted quantity, and any other column
		// the formatted price.
		public Object getValueAt(int row, int column, Vector rows) {
			FisaLine l = (FisaLine) rows.elementAt(row);
			return column == 0 ? l.description : column == 1 ? AppUtils.formatQuantity(l.quantity) : AppUtils.format(l.price);
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		// Edits are ignored, in line with isCellEditable returning false.
		public void setValueAt(Object value, int row, int column, Vector rows) {
		}
	});

	public EditFisaPanel() {
		super(new BorderLayout());
		JTable table = new JTable(model);
		table.addMouseListener(new FisaEditorHolder(this));
		add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel editor = new JPanel();
		editor.add(new JLabel(UiStrings.denumire));
		editor.add(description);
		editor.add(new JLabel(UiStrings.cantitate));
		editor.add(quantity);
		editor.add(new JLabel(UiStrings.pret));
		editor.add(price);
		JButton add = new JButton(UiStrings.adauga);
		add.addActionListener(e -> {
			// If any field fails validation, nothing happens and the typed text stays for
			// correction.
			if (Validators.correctString(description.getText()) && Validators.correctDouble(quantity.getText()) && Validators.correctDouble(price.getText())) {
				FisaLine l = new FisaLine();
				l.description = description.getText();
				l.quantity = StringUtils.parseDouble(quantity.getText());
				l.price = StringUtils.parseDouble(price.getText());
				lines.add(l);
				// Clears the editor before refreshing the table.
				setEditedLine(this, null);
				refreshPanel(this);
			}
		});
		editor.add(add);
		add(editor, BorderLayout.SOUTH);
	}

	public static Component asComponent(EditFisaPanel panel) {
		return panel;
	}

	/**
	 * Returns the live vector, so changes made through it show in the table after refreshPanel.
	 */
	public static Vector getLines(EditFisaPanel panel) {
		return panel.lines;
	}

	public static void removeLine(EditFisaPanel panel, int row) {
		// Only the vector changes, so refreshPanel must be called to update the table. An
		// out-of-range row throws ArrayIndexOutOfBoundsException.
		panel.lines.removeElementAt(row);
	}

	public static void setEditedLine(EditFisaPanel panel, FisaLine line) {
		// null clears all three fields; a line fills them with its doubles as String.valueOf
		// renders them, so quantity 2 shows as 2.0.
		panel.description.setText(line == null ? "" : line.description);
		panel.quantity.setText(line == null ? "" : String.valueOf(line.quantity));
		panel.price.setText(line == null ? "" : String.valueOf(line.price));
	}

	public static void refreshPanel(EditFisaPanel panel) {
		panel.model.setRows(panel.lines);
	}
}
