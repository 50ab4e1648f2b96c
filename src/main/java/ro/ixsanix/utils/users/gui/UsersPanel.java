/*
 * Swing editor for user accounts: a user list on the left, and a form with name, label, code,
 * password, active flag, a group picker and a rights picker over a table of the selected user's
 * groups, plus new, save, delete and reload buttons. Picking a user stores it as current, and
 * reloadUser refills every field from a registry lookup by id. The edited groups live in items and
 * the rights in a Hashtable keyed by right code. The external listener classes change them through
 * the static accessors, and saveUser sends both to the registry together with the form values.
 * registerMenus adds this and other administration and sales screens to the application menus.
 */
package ro.ixsanix.utils.users.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import unnamed.AddUserActionListener;
import unnamed.Agent;
import unnamed.AgentRegistry;
import unnamed.ComboSelectionListener;
import unnamed.DeleteUserAction;
import unnamed.DialogUtils;
import unnamed.ItemEntry;
import unnamed.ListTableModel;
import unnamed.NewUserAction;
import unnamed.Option;
import unnamed.ReloadUserAction;
import unnamed.RemoveRowMouseListener;
import unnamed.SaveUserAction;
import unnamed.UiStrings;
import unnamed.UserListTableModel;

public class UsersPanel extends JPanel {

	/**
	 * User being edited, or null for a new one; saveUser sends this user's id, or 0 when it is
	 * null.
	 */
	private Agent currentUser;
	private Vector items = new Vector();
	/**
	 * Maps right code to chosen option value; for example, picking Modificare and then Da stores
	 * canModify mapped to 1.
	 */
	private Hashtable rights = new Hashtable();
	private ListTableModel itemsTableModel = new ListTableModel(new String[] { UiStrings.grup + " - dublu click pentru stergere" }, new Class[] { String.class }, new UserListTableModel());
	private JList users = new JList();
	JTextField name = new JTextField(20);
	JTextField label = new JTextField(20);
	JTextField code = new JTextField(20);
	JPasswordField password = new JPasswordField(20);
	JCheckBox active = new JCheckBox("Activ", true);

	public UsersPanel() {
		super(new BorderLayout());
		users.addListSelectionListener(e -> {
			// Ignores events fired while the selection is still adjusting, and events with nothing
			// selected, so the form reloads once per actual pick.
			if (!e.getValueIsAdjusting() && users.getSelectedValue() != null) {
				setCurrentUser(this, (Agent) users.getSelectedValue());
				reloadUser(this);
			}
		});
		add(new JScrollPane(users), BorderLayout.WEST);
		JPanel form = new JPanel(new GridLayout(0, 2, 2, 2));
		form.add(new JLabel(UiStrings.name));
		form.add(name);
		form.add(new JLabel(UiStrings.denumire));
		form.add(label);
		form.add(new JLabel("Cod / card"));
		form.add(code);
		form.add(new JLabel(UiStrings.parola));
		form.add(password);
		form.add(new JLabel(""));
		form.add(active);
		// The group choices are read from the registry once, when the panel is built.
		JComboBox groups = new JComboBox(AgentRegistry.getInstance().getGroups());
		JButton addGroup = new JButton(UiStrings.adauga);
		addGroup.addActionListener(new AddUserActionListener(this, groups));
		form.add(groups);
		form.add(addGroup);
		// Each entry's code becomes the key in rights; the option combo supplies 0 for Nu and 1
		// for Da as the value.
		JComboBox keys = new JComboBox(new ItemEntry[] { new ItemEntry("canAdd", 0, "Adaugare"), new ItemEntry("canModify", 1, "Modificare"), new ItemEntry("canManage", 2, "Administrare") });
		JComboBox options = new JComboBox(new Option[] { new Option(0, "Nu"), new Option(1, "Da") });
		// The listener is registered on the option combo, not on the key combo.
		options.addActionListener(new ComboSelectionListener(this, keys, options));
		form.add(keys);
		form.add(options);
		JTable groupsTable = new JTable(itemsTableModel);
		groupsTable.addMouseListener(new RemoveRowMouseListener(this, groupsTable));
		JPanel center = new JPanel(new BorderLayout());
		center.add(form, BorderLayout.NORTH);
		center.add(new JScrollPane(groupsTable), BorderLayout.CENTER);
		add(center, BorderLayout.CENTER);
		JPanel buttons = new JPanel();
		JButton b = new JButton("Nou");
		b.addActionListener(new NewUserAction(this));
		buttons.add(b);
		b = new JButton("Salveaza");
		b.addActionListener(new SaveUserAction(this));
		buttons.add(b);
		b = new JButton(UiStrings.sterge);
		b.addActionListener(new DeleteUserAction(this));
		buttons.add(b);
		b = new JButton("Reincarca");
		b.addActionListener(new ReloadUserAction(this));
		buttons.add(b);
		add(buttons, BorderLayout.SOUTH);
		// The user list is filled once here; saveUser and deleteUser refill it after they change
		// the registry.
		users.setListData(AgentRegistry.getInstance().getUsers());
	}

	/**
	 * Static accessors give the separate listener classes access to the panel's private state.
	 */
	public static Vector getItems(UsersPanel panel) {
		return panel.items;
	}

	public static ListTableModel getItemsTableModel(UsersPanel panel) {
		return panel.itemsTableModel;
	}

	public static void setCurrentUser(UsersPanel panel, Agent user) {
		panel.currentUser = user;
	}

	/**
	 * A repeated key overwrites its earlier value, so each right holds only the last option
	 * picked.
	 */
	public static void applySelection(UsersPanel panel, ItemEntry key, Option option) {
		panel.rights.put(key.code, option.value);
	}

	public static void reloadUser(UsersPanel panel) {
		AgentRegistry registry = AgentRegistry.getInstance();
		// Looks the user up again by id instead of using the selected object; with no current
		// user, every field is cleared.
		Agent user = panel.currentUser == null ? null : registry.getAgent(panel.currentUser.id);
		panel.name.setText(user == null ? "" : user.name);
		panel.label.setText(user == null ? "" : user.label);
		panel.code.setText(user == null ? "" : user.code);
		// The password field is always emptied; on save, an empty field is sent to the registry as
		// null.
		panel.password.setText("");
		// With no user loaded, the active box defaults to checked.
		panel.active.setSelected(user == null || user.active);
		// items and rights are replaced outright, so any group or right edits that were not saved
		// are discarded.
		panel.items = user == null ? new Vector() : registry.getUserGroups(user.id);
		panel.rights = user == null ? new Hashtable() : registry.getRights(user.id);
		panel.itemsTableModel.setRows(panel.items);
	}

	public static void saveUser(UsersPanel panel) {
		if (!Validators.correctString(panel.name.getText())) {
			DialogUtils.showError(panel, "Introduceti numele", UiStrings.nuPotContinua);
			return;
		}
		// Uses id 0 when no user is current; the remaining constructor arguments not taken from
		// the form are fixed at 0, empty strings and null.
		Agent user = new Agent(panel.currentUser == null ? 0 : panel.currentUser.id, panel.name.getText(), panel.label.getText(), panel.code.getText(), 0, "", null, panel.active.isSelected(), "");
		String pass = new String(panel.password.getPassword());
		try {
			// Groups and rights are saved in the same call as the account fields.
			AgentRegistry.getInstance().saveUser(user, pass.isEmpty() ? null : pass, panel.items, panel.rights);
			// The saved object becomes the current user, and the list is refilled from the
			// registry.
			panel.currentUser = user;
			panel.users.setListData(AgentRegistry.getInstance().getUsers());
		} catch (SQLException e) {
			Logger.logException(panel, e);
			DialogUtils.showError(panel, e.getMessage(), UiStrings.operatieEsuata);
		}
	}

	public static void deleteUser(UsersPanel panel) {
		// Does nothing when no user is current or when the confirmation is declined.
		if (panel.currentUser != null && DialogUtils.confirm(panel, "Stergeti utilizatorul " + panel.currentUser.name + " ?", UiStrings.confirmare)) {
			AgentRegistry.getInstance().deleteUser(panel.currentUser);
			// Clearing the current user before reloadUser blanks the form and empties the groups
			// table.
			panel.currentUser = null;
			reloadUser(panel);
			panel.users.setListData(AgentRegistry.getInstance().getUsers());
		}
	}
	/**
	 * Each menu handler creates a new panel on every click, so no state carries over between
	 * openings.
	 */
	public static void registerMenus() {
		unnamed.Dever.addMenuItem("Administrare", "Utilizatori", e -> unnamed.Dever.showPanel("Utilizatori", new UsersPanel()));
		unnamed.Dever.addMenuItem("Administrare", "Actiuni utilizatori", e -> {
			ro.ixsanix.users.gui.UserLogReport report = new ro.ixsanix.users.gui.UserLogReport();
			report.doStuff();
			unnamed.Dever.showPanel("Actiuni utilizatori", report);
		});
		unnamed.Dever.addMenuItem("Administrare", "Mese", e -> unnamed.Dever.showPanel("Mese", new ro.ixsanix.restaurant.gui.TablesNoPanel()));
		unnamed.Dever.addMenuItem("Administrare", "Multi-server", e -> {
			ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel panel = new ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel();
			panel.doStuff();
			unnamed.Dever.showPanel("Multi-server", panel);
		});
		unnamed.Dever.addMenuItem("Administrare", "Fisa hotel", e -> unnamed.Dever.showPanel("Fisa hotel", new ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel()));
		// The dialog is modal, so setVisible blocks until the login callback disposes it; a
		// non-null agent becomes the registry's current user.
		unnamed.Dever.addMenuItem("Vanzare", "Logare operator", e -> {
			javax.swing.JDialog dialog = new javax.swing.JDialog(unnamed.AccesLogMessages.frame, "Logare operator", true);
			unnamed.WaiterLoginPanel login = new unnamed.WaiterLoginPanel(agent -> {
				dialog.dispose();
				if (agent != null) {
					AgentRegistry.getInstance().currentUser = agent;
					DialogUtils.showInfo(unnamed.AccesLogMessages.frame, agent.name, UiStrings.operator);
				}
			}, false, true, true, 4, 4, 14);
			login.tipLocatie = 1;
			login.refreshWaiters();
			dialog.add(login);
			dialog.pack();
			dialog.setVisible(true);
		});
		unnamed.Dever.addMenuItem("Vanzare", "Transfer intre mese", e -> {
			ro.ixsanix.restaurant.logic.RestLogic logic = ro.ixsanix.restaurant.logic.RestLogic.getInstance();
			Vector open = new Vector();
			// Only tables that have an open order are offered, both as source and as destination.
			for (Object t : logic.getTables()) {
				if (logic.getOpenOrder((unnamed.IncomingRequest) t) != null) {
					open.add(t);
				}
			}
			Object source = unnamed.AccesLogMessages.selectFromList(open, "Masa sursa", unnamed.AccesLogMessages.frame, "Transfer");
			// The destination is asked for only after a source is chosen; picking the same table
			// twice starts no transfer.
			Object dest = source == null ? null : unnamed.AccesLogMessages.selectFromList(open, "Masa destinatie", unnamed.AccesLogMessages.frame, "Transfer");
			if (dest != null && dest != source) {
				new unnamed.TransferDialog(logic, (unnamed.IncomingRequest) source, (unnamed.IncomingRequest) dest);
			}
		});
	}
}
