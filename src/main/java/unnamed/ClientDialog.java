package unnamed;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import ro.ixsanix.clienti.gui.PersFizicaAddEditPanel;
import ro.ixsanix.clienti.gui.PersFizicaReport;
import ro.prinezo.android.foodtablet.Enums;

public class ClientDialog extends JDialog {

	/**
	 * Stays -1 until a client is chosen, including when the dialog is closed without a choice.
	 */
	public int clientId = -1;
	public String clientName;
	public PersFizicaAddEditPanel panel = new PersFizicaAddEditPanel();
	public PersFizicaReport list;

	/**
	 * Modal. Picking a row in the list and saving a new client both run ClientDialogSelectionTask,
	 * which stores the choice and closes the dialog.
	 */
	public ClientDialog(JFrame owner) {
		super(owner, UiStrings.client, true);
		list = new PersFizicaReport(new ItemListener() {
			public void itemChanged(Object item) {
				new ClientDialogSelectionTask(ClientDialog.this, ((Enums) item).client, panel).execute();
			}

			public void itemSelected(Object source, Object param, int location) {
			}
		}, null);
		panel.setOnSave(new ClientDialogSelectionTask(this, null, panel), new PersFizicaListRefresher(list));
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Alegeti", list);
		tabs.addTab("Client nou", panel);
		add(tabs);
		setSize(800, 500);
		setLocationRelativeTo(owner);
	}
}
