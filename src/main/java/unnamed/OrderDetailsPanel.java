/*
 * List panel showing the lines of one order in a five-column table with localized headers and no
 * button panel. loadItems fetches the details for idOrderForDetails and returns an empty list when
 * that id is zero or less. doStuff builds the panel and styles its table.
 */
package unnamed;

import java.util.Vector;

import javax.swing.JPanel;

import ro.ixsanix.utils.gui.table.AbstractListPanel;
import ro.prinezo.cashkiosk.gui.MainFrame;

public final class OrderDetailsPanel extends AbstractListPanel {
	/**
	 * Starts at -1, which loadItems treats as no order selected.
	 */
	public int idOrderForDetails;
	final MainFrame mainFrame;

	public OrderDetailsPanel(final MainFrame mainFrame) {
		super();
		this.idOrderForDetails = -1;
		this.mainFrame = mainFrame;
	}

	@Override
	public final ListTableModel createTableModel() {
		final String[] columnNames = columnNames();
		columnNames();
		this.tm = new ListTableModel(columnNames, AppUtils.columnDefaults(5), new OrderDetailRowAdapter());
		return this.tm;
	}

	@Override
	public final JPanel createButtonPanel() {
		return null;
	}

	@Override
	public final Vector loadItems() {
		if (this.idOrderForDetails > 0) {
			// The DAO's result is copied into a new Vector for the list model.
			return new Vector(ClientDaoHolder.getInstance().getOrderDetails(Integer.valueOf(this.idOrderForDetails)));
		}
		return new Vector();
	}

	private static String[] columnNames() {
		return new String[] { MainFrame.getMessage(MessageKey.ORDER_DETAILS_COLUMN_1, new String[0]),
				MainFrame.getMessage(MessageKey.ORDER_DETAILS_COLUMN_2, new String[0]),
				MainFrame.getMessage(MessageKey.ORDER_DETAILS_COLUMN_3, new String[0]),
				MainFrame.getMessage(MessageKey.ORDER_DETAILS_COLUMN_4, new String[0]),
				MainFrame.getMessage(MessageKey.ORDER_DETAILS_COLUMN_5, new String[0]) };
	}

	/**
	 * initComponents runs first so the table exists when the 30-pixel row height and the details
	 * renderer are applied.
	 */
	public final void doStuff() {
		initComponents();
		AccesLogMessages.setRowHeight(super.table, 30);
		AccesLogMessages.applyRenderer(super.table, new OrderDetailsRenderer());
	}
}
