package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.sql.ResultSet;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.gui.ModificationsPanel;

class UnitsAndCardWatcherTest
{
	@BeforeAll
	static void db() throws Exception
	{
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
	}

	/**
	 * Returns column 1 of the first row, or -1 when there is no row. The connection is released
	 * even when the query fails.
	 */
	private static int scalar(String sql) throws Exception
	{
		TransactionManager tm = TransactionManager.getInstance();
		try
		{
			ResultSet rs = tm.getConnection().prepareStatement(sql).executeQuery();
			int v = rs.next() ? rs.getInt(1) : -1;
			tm.commit();
			return v;
		}
		finally
		{
			tm.release();
		}
	}

	@Test
	void unitsScreenAddsRenamesAndDeletesAfterConfirm() throws Exception
	{
		// The suffix changes between runs, so names rarely clash with rows left by earlier runs.
		String name = "ut" + System.nanoTime() % 100000;
		ModificationsPanel panel = new ModificationsPanel();
		UnitRegistry.getInstance().save(new ModificationItem() {{ unitName = name; }});
		ModificationsPanel.getListView(panel).reload();
		ModificationItem unit = UnitRegistry.getInstance().getUnit(name);
		new ModificationSelectListener(panel).itemChanged(unit);
		unit.unitName = name + "x";
		UnitRegistry.getInstance().save(unit);
		assertEquals(name + "x", UnitRegistry.getInstance().getUnit(unit.id).unitName);

		// With daemon set, the delete confirmation counts as refused and the unit is kept. It is
		// set back to false before the real dialog.
		StringUtils.daemon = true;
		new ModificationDeleteListener(panel).itemChanged(unit);
		assertNotNull(UnitRegistry.getInstance().getUnit(unit.id), "refused confirmation keeps the unit");
		StringUtils.daemon = false;
		// Runs on the EDT because the option dialog is modal and would block this thread.
		SwingUtilities.invokeLater(() -> new ModificationDeleteListener(panel).itemChanged(unit));
		// Polls for up to 10 s, answering Yes to any option dialog that is showing.
		for(int i = 0; i < 100 && UnitRegistry.getInstance().getUnit(unit.id) != null; i++)
		{
			Thread.sleep(100);
			for(Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane pane)
					// answer on the EDT once the dialog's own componentShown (which resets the value) has run, else the Yes is lost
					SwingUtilities.invokeLater(() -> SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION)));
		}
		assertNull(UnitRegistry.getInstance().getUnit(unit.id));
	}

	@Test
	void watcherClosesOpenOrdersPaidWithTheConfiguredCard() throws Exception
	{
		String code = "CARD" + System.nanoTime() % 100000;
		int tp = scalar("insert into tip_plata (label, ecr_mapping) values ('Card', '" + code + "') returning id");
		int open = scalar("insert into orders (status) values (1) returning id");
		int other = scalar("insert into orders (status) values (1) returning id");
		// scalar uses executeQuery, so even this insert needs "returning id" to yield a row.
		scalar("insert into plati (id_order, id_tip_plata, valoare) values (" + open + ", " + tp + ", 10) returning id");
		AppSettings2.getInstance().cardCode = code;
		Thread watcher = new CardSessionWatcher();
		watcher.setDaemon(true);
		watcher.start();
		for(int i = 0; i < 50 && scalar("select status from orders where id = " + open) != 2; i++)
			Thread.sleep(100);
		// Within 5 s the paid order must reach status 2, while the unpaid one stays at 1.
		assertEquals(2, scalar("select status from orders where id = " + open));
		assertEquals(1, scalar("select status from orders where id = " + other));
	}
}
