/*
 * Edits the units listed by UnitRegistry. Choosing an entry calls the select listener. Salveaza
 * copies the text field into the unit being edited, saves it, starts a blank unit and reloads the
 * list. Nou starts a blank unit, and Sterge passes the selected entry to the delete listener.
 */
package ro.ixsanix.restaurant.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import unnamed.Dever;
import unnamed.ItemListener;
import unnamed.ModificationDeleteListener;
import unnamed.ModificationItem;
import unnamed.ModificationSelectListener;
import unnamed.UnitRegistry;

public class ModificationsPanel extends JPanel {
	public static class ListView extends JList<ModificationItem> {
		public void reload() {
			setListData(UnitRegistry.getInstance().getUnits());
		}
	}

	public static class Editor extends JPanel {
		private ModificationItem unit = new ModificationItem();
		/**
		 * Package-private, so the enclosing panel reads and writes it directly.
		 */
		JTextField name = new JTextField(20);

		public void edit(ModificationItem unit) {
			// Keeps the same object that was passed in, so Save changes that object before handing
			// it to UnitRegistry.
			this.unit = unit;
			name.setText(unit.unitName);
		}
	}

	private ListView listView = new ListView();
	private Editor editor = new Editor();

	public ModificationsPanel() {
		super(new BorderLayout());
		ItemListener select = new ModificationSelectListener(this);
		ItemListener delete = new ModificationDeleteListener(this);
		listView.addListSelectionListener(e -> {
			// Skips the intermediate events of a drag. Also skips null, because setListData on
			// reload replaces the model and clears the selection.
			if (!e.getValueIsAdjusting() && listView.getSelectedValue() != null)
				select.itemChanged(listView.getSelectedValue());
		});
		JButton save = new JButton("Salveaza");
		save.addActionListener(e -> {
			editor.unit.unitName = editor.name.getText();
			UnitRegistry.getInstance().save(editor.unit);
			// Starting a new unit after saving keeps the next Save from overwriting the unit just
			// stored.
			editor.edit(new ModificationItem());
			listView.reload();
		});
		JButton add = new JButton("Nou");
		add.addActionListener(e -> editor.edit(new ModificationItem()));
		JButton del = new JButton("Sterge");
		del.addActionListener(e -> {
			if (listView.getSelectedValue() != null)
				delete.itemChanged(listView.getSelectedValue());
		});
		editor.add(editor.name);
		editor.add(save);
		editor.add(add);
		editor.add(del);
		add(new JScrollPane(listView), BorderLayout.CENTER);
		add(editor, BorderLayout.SOUTH);
		listView.reload();
	}

	public static ListView getListView(ModificationsPanel panel) {
		return panel.listView;
	}

	public static Editor getEditor(ModificationsPanel panel) {
		return panel.editor;
	}

	public static void registerMenus() {
		Dever.addMenuItem("Produse", "Unitati de masura", e -> Dever.showPanel("Unitati de masura", new ModificationsPanel()));
	}
}
