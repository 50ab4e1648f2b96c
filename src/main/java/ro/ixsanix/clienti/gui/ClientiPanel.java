package ro.ixsanix.clienti.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import unnamed.AccesLogMessages;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.CardPicturePanel;
import unnamed.ClientDialog;
import unnamed.ClientPickerDialog;
import unnamed.Dever;
import unnamed.DialogUtils;
import unnamed.ItemListener;
import unnamed.NameProvider;
import unnamed.PersFizicaListRefresher;
import unnamed.PersFizicaTabSelector;
import unnamed.PatientPickerDialog;
import unnamed.UiStrings;

/**
 * Four-tab client screen: a PersJuridicaReport with its shared add/edit panel, and a
 * PersFizicaReport with its own edit panel. Choosing a person in the report loads them into the
 * edit panel and switches to that tab. registerMenus adds the Clienti menu entries, and each click
 * builds a new panel or dialog.
 */
public class ClientiPanel extends JPanel {

	private JTabbedPane tabs = new JTabbedPane();
	private PersJuridicaAddEditPanel addEditPanel = new PersJuridicaAddEditPanel();
	private PersFizicaAddEditPanel pfEditPanel = new PersFizicaAddEditPanel();

	public ClientiPanel() {
		super(new BorderLayout());
		// itemChanged forwards the chosen row to the edit panel and brings its tab forward;
		// itemSelected ignores the event. The second listener is null.
		PersFizicaReport pfReport = new PersFizicaReport(new ItemListener() {
			public void itemChanged(Object item) {
				pfEditPanel.loadItem(item);
				tabs.setSelectedComponent(pfEditPanel);
			}

			public void itemSelected(Object source, Object param, int location) {
			}
		}, null);
		// Both hooks must be set before any save, because PersFizicaAddEditPanel.save calls
		// list.refresh() and afterSave.execute() without null checks.
		pfEditPanel.afterSave = new PersFizicaTabSelector(this, pfReport);
		pfEditPanel.list = new PersFizicaListRefresher(pfReport);
		// The same refresher instance is also registered with AppContext under 42.
		AppContext.getInstance().addListener(pfEditPanel.list, 42);
		// The report and the "Adauga / modifica" tab share one PersJuridicaAddEditPanel instance,
		// so edits started from the report land in that tab.
		tabs.addTab("Persoane juridice", new PersJuridicaReport(addEditPanel));
		tabs.addTab("Adauga / modifica", addEditPanel);
		tabs.addTab("Persoane fizice", pfReport);
		tabs.addTab("Adauga / modifica persoana fizica", pfEditPanel);
		add(tabs, BorderLayout.CENTER);
	}

	/**
	 * Static accessors let helper classes reach the private tabs and panels.
	 */
	public static JTabbedPane getTabs(ClientiPanel panel) {
		return panel.tabs;
	}

	public static PersJuridicaAddEditPanel getAddEditPanel(ClientiPanel panel) {
		return panel.addEditPanel;
	}

	public static void registerMenus() {
		// Each click builds a new ClientiPanel, so no state carries over between openings.
		Dever.addMenuItem("Clienti", "Clienti", e -> Dever.showPanel("Clienti", new ClientiPanel()));
		Dever.addMenuItem("Clienti", "Fisa client", e -> Dever.showPanel("Fisa client", new FisaClientReport()));
		Dever.addMenuItem("Clienti", "Persoane fizice (EasySell)", e -> Dever.showPanel("Persoane fizice", new EasySellClientiPanel()));
		Dever.addMenuItem("Clienti", "Client livrare (dupa telefon)", e -> {
			// The selection is read right after construction without a setVisible call, so this
			// relies on the dialog having finished the user's choice in its constructor.
			ClientPickerDialog dialog = new ClientPickerDialog(AccesLogMessages.frame);
			if (dialog.panel.selectedClient != null) {
				DialogUtils.showInfo(AccesLogMessages.frame, dialog.panel.selectedClient + ", " + dialog.getSelectedAddressText(), UiStrings.client);
			} else if (dialog.panel.mustAdd) {
				Dever.showPanel("Clienti", new ClientiPanel());
			}
		});
		Dever.addMenuItem("Clienti", "Import clienti sincronizare (XML)", e -> {
			javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
			chooser.setMultiSelectionEnabled(true);
			if (chooser.showOpenDialog(AccesLogMessages.frame) == javax.swing.JFileChooser.APPROVE_OPTION) {
				// Files are parsed one at a time; a failure reports that file's name and message
				// and then moves on to the next file.
				for (java.io.File f : chooser.getSelectedFiles()) {
					try {
						unnamed.AppUtils.parseXml(new unnamed.ClientXmlHandler(AppContext.getInstance()), f.getPath());
					} catch (Exception ex) {
						DialogUtils.showError(AccesLogMessages.frame, f.getName() + ": " + ex.getMessage(), UiStrings.operatieEsuata);
					}
				}
			}
		});
		Dever.addMenuItem("Clienti", "Alegere persoana fizica", e -> {
			ClientDialog dialog = new ClientDialog(AccesLogMessages.frame);
			dialog.setVisible(true);
			// A clientId above zero means a client was chosen; zero or less shows nothing.
			if (dialog.clientId > 0) {
				DialogUtils.showInfo(AccesLogMessages.frame, String.valueOf(AppContext.getInstance().findClientById(dialog.clientId)), UiStrings.client);
			}
		});
		Dever.addMenuItem("Clienti", "Alegere pacient", e -> {
			PatientPickerDialog dialog = new PatientPickerDialog(AccesLogMessages.frame);
			if (dialog.panel.selectedClient != null) {
				DialogUtils.showInfo(AccesLogMessages.frame, dialog.panel.selectedClient.toString(), UiStrings.pacient);
			}
		});
		Dever.addMenuItem("Clienti", "Card client (poza)", e -> {
			ClientDialog dialog = new ClientDialog(AccesLogMessages.frame);
			dialog.setVisible(true);
			if (dialog.clientId > 0) {
				// The name is computed once and captured by the provider, so both describe() and
				// getName() return the same text.
				String name = String.valueOf(AppContext.getInstance().findClientById(dialog.clientId));
				CardPicturePanel card = new CardPicturePanel(new NameProvider() {
					public String describe() {
						return name;
					}
					public String getName() {
						return name;
					}
				});
				card.selectPicture(dialog.clientId);
				card.addMouseListener(new java.awt.event.MouseAdapter() {
					public void mouseClicked(java.awt.event.MouseEvent me) {
						javax.swing.JFileChooser chooser = new javax.swing.JFileChooser();
						if (chooser.showOpenDialog(card) == javax.swing.JFileChooser.APPROVE_OPTION) {
							// The picture path is stored under "picture_" plus the id, for example
							// "picture_15" for client 15, and the card reloads from it at once.
							AppSettings.getInstance().setString("picture_" + dialog.clientId, chooser.getSelectedFile().getPath());
							card.selectPicture(dialog.clientId);
						}
					}
				});
				Dever.showPanel("Card " + name, card);
			}
		});
	}
}
