package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.AccesLogMessages;
import unnamed.Dever;
import unnamed.DialogUtils;
import unnamed.PatientPickerDialog;
import unnamed.UiStrings;

public class ClientiPanel extends JPanel {

	private JTabbedPane tabs = new JTabbedPane();
	private PersJuridicaAddEditPanel addEditPanel = new PersJuridicaAddEditPanel();

	public ClientiPanel() {
		super(new BorderLayout());
		tabs.addTab("Persoane juridice", new PersJuridicaReport(addEditPanel));
		tabs.addTab("Adauga / modifica", addEditPanel);
		add(tabs, BorderLayout.CENTER);
	}

	public static JTabbedPane getTabs(ClientiPanel panel) {
		return panel.tabs;
	}

	public static PersJuridicaAddEditPanel getAddEditPanel(ClientiPanel panel) {
		return panel.addEditPanel;
	}

	public static void registerMenus() {
		Dever.addMenuItem("Clienti", "Clienti", e -> Dever.showPanel("Clienti", new ClientiPanel()));
		Dever.addMenuItem("Clienti", "Alegere pacient", e -> {
			PatientPickerDialog dialog = new PatientPickerDialog(AccesLogMessages.frame);
			if (dialog.panel.selectedClient != null) {
				DialogUtils.showInfo(AccesLogMessages.frame, dialog.panel.selectedClient.toString(), UiStrings.pacient);
			}
		});
	}
}
