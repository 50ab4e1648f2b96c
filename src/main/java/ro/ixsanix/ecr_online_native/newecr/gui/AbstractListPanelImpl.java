/*
 * Base list panel that, during construction, builds its components and attaches a
 * PanelMouseListener to the inherited table, at most once per instance because of a guard flag.
 * Subclasses supply the popup menu, and static accessors hand out the table and table model of any
 * given panel.
 */
package ro.ixsanix.ecr_online_native.newecr.gui;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

import ro.ixsanix.utils.gui.table.AbstractListPanel;

import unnamed.ListTableModel;
import unnamed.PanelMouseListener;

public abstract class AbstractListPanelImpl extends AbstractListPanel {

	private boolean initialized = false;

	public AbstractListPanelImpl() {

		super();
		this.doStuff();

	}

	@Override
	public final void doStuff() {

		// The flag makes later calls do nothing, so initComponents does not run twice and no
		// second listener is added to the table.
		if (!this.initialized) {

			this.initialized = true;
			this.initComponents();

			final PanelMouseListener ml = new PanelMouseListener(this);
			this.table.addMouseListener(ml);

		}

	}
	
	public abstract JPopupMenu createPopupMenu();

	public static JTable getTableOf(AbstractListPanelImpl panel) {
		return panel.table;
	}


	public static JTable getTableRef(AbstractListPanelImpl panel) {
		return panel.table;
	}

	public static ListTableModel getTableModelRef(AbstractListPanelImpl panel) { return panel.tm;
	}

	public static ListTableModel getTableModel(AbstractListPanelImpl panel) {
		return panel.tm;
	}

	public static JTable getTable(AbstractListPanelImpl panel) {
		return panel.table;
	}
}
