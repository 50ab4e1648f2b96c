/*
 * Shows contract statuses in a read-only table and can export them to an Excel file. The data
 * vector is replaced on each reload, which runs once at construction and again from the Reincarca
 * button. exportExcel writes whatever reload last stored, so the file matches the table as last
 * loaded.
 */
package ro.ixsanix.restaurant.modules.contracte;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import jxl.write.WriteException;
import ro.prinezo.utils.noarch.Logger;
import unnamed.ContractManager;
import unnamed.ContractSheetWriter;
import unnamed.ContractTableModel;
import unnamed.ContractTask;
import unnamed.ExcelReader;
import unnamed.ListTableModel;

public class StatusContracte extends JPanel {

	private Vector data = new Vector();
	/**
	 * Eight display columns, all typed Object; the cell values come from ContractTableModel.
	 */
	private ListTableModel model = new ListTableModel(new String[] { "Nume", "Expira", "Tip contract", "Status", "Cod", "Activ", "Prioritate", "Observatii" },
			new Class[] { Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class, Object.class }, new ContractTableModel());

	public StatusContracte() {
		super(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton reload = new JButton("Reincarca");
		reload.addActionListener(e -> reload(this));
		buttons.add(reload);
		JButton excel = new JButton("Excel");
		excel.addActionListener(e -> {
			JFileChooser chooser = new JFileChooser();
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				exportExcel(chooser.getSelectedFile());
			}
		});
		buttons.add(excel);
		add(buttons, BorderLayout.SOUTH);
		// Registered with code 801 before the first reload, and the panel is handed to the
		// ContractTask.
		ContractManager.getInstance().addListener(new ContractTask(this), 801);
		reload(this);
	}

	public void exportExcel(File file) {
		try {
			// IO and sheet-writing failures are logged and swallowed, so the caller gets no sign
			// that the file was not written.
			ExcelReader.write(file, data, new ContractSheetWriter(this), new Hashtable());
		} catch (IOException | WriteException e) {
			Logger.logException(this, e);
		}
	}

	@Override
	public String getName() {
		return "Status contracte";
	}

	/**
	 * Seven headers, in a different set and order from the eight table columns, so the table
	 * layout and the export layout are kept apart.
	 */
	public static String[] getExportHeaders() {
		return new String[] { "Tip contract", "Nume", "Prenume", "Status", "Cod", "Activ", "Prioritate" };
	}

	public static void reload(StatusContracte panel) {
		// data is reassigned before setRows because exportExcel reads this field, not the model.
		panel.data = ContractManager.getInstance().getContractStatus();
		panel.model.setRows(panel.data);
	}
}
