package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.monitor.gui.AlertePanel;
import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaReport;
import ro.ixsanix.users.gui.UserLogReport;

class UserLogReportsTest {
	/**
	 * Changes per run, so rows from earlier runs don't match the filters below.
	 */
	static String tag = "r" + System.nanoTime();

	@BeforeAll
	static void db() throws Exception {
		// Same setup as UsersTablesContractsTest, so StringUtils.daemon is also set and the
		// database is opened only once.
		UsersTablesContractsTest.db();
	}

	@Test
	void userLogIsListedByUserAndOperation() throws Exception {
		Agent a = UsersTablesContractsTest.user(tag + "log", tag + "L", "1");
		AgentRegistry.getInstance().currentUser = a;
		AgentRegistry.getInstance().logEvent("Nota 12 " + tag);
		AgentRegistry.getInstance().logEvent("Incasat 12 " + tag);
		UserLogReport report = new UserLogReport();
		report.doStuff();
		java.util.Hashtable criteria = report.buildCriteria(DateUtils.addDays(new Date(), -1), DateUtils.addDays(new Date(), 1));
		criteria.put(DateRangeKeys.USER, a);
		// Both events fall inside the ±1 day range. "Incasat 12" does not contain "Nota ", so the
		// operation filter leaves one row.
		assertEquals(2, report.loadData(criteria).size());
		criteria.put(DateRangeKeys.OPERATION_TYPE, "Nota ");
		Vector rows = report.loadData(criteria);
		assertEquals(1, rows.size());
		assertEquals(a.name, ((ReportLine) rows.get(0)).name);
		// Column 2 holds the event text.
		assertEquals("Nota 12 " + tag, new ReportSourceAdapter(report).getValueAt(rows.get(0), 2));
	}

	@Test
	void dataModeShowsTheWholeDay() throws Exception {
		AgentRegistry.getInstance().logEvent("X " + tag);
		UserLogReport report = new UserLogReport();
		report.doStuff();
		PricesReportTest.button(report, "Afiseaza").doClick();
		javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) report.getComponent(1)).getViewport().getView();
		assertTrue(java.util.stream.IntStream.range(0, table.getRowCount()).anyMatch(r -> ("X " + tag).equals(table.getValueAt(r, 2))));
	}

	@Test
	void monitoringModuleOpensAlertsWithTheUserLog() throws Exception {
		ro.ixsanix.restaurant.modules.monitorizare.Module m = new ro.ixsanix.restaurant.modules.monitorizare.Module();
		m.start(new String[0], new java.util.Hashtable());
		ModuleDescriptor d = (ModuleDescriptor) m.getModuleDescriptors().iterator().next();
		// The event is logged after start but before the panel is built, so the panel has to list
		// it when it loads.
		AgentRegistry.getInstance().logEvent("Seara " + tag);
		AlertePanel panel = (AlertePanel) Class.forName(d.className).getDeclaredConstructor().newInstance();
		javax.swing.JTable table = (javax.swing.JTable) ((javax.swing.JScrollPane) panel.getComponent(0)).getViewport().getView();
		boolean found = false;
		for (int r = 0; r < table.getRowCount(); r++) {
			found |= ("Seara " + tag).equals(table.getValueAt(r, 2));
		}
		assertTrue(found);
	}
	@Test
	void naturalPersonsReportListsTheirCnp() throws Exception {
		// The report reaches the CNP through clienti → persoane_fizice → buletine.
		int bi = UsersTablesContractsTest.insert("insert into buletine (cnp) values ('2900202334455')");
		int pf = UsersTablesContractsTest.insert("insert into persoane_fizice (nume, prenume, id_buletin) values (?, 'Ana', ?)", tag, bi);
		UsersTablesContractsTest.insert("insert into clienti (idpersfizica) values (?)", pf);
		PersFizicaReport report = new PersFizicaReport();
		report.generateReport();
		assertTrue(report.lastReport.contains("CNP:2900202334455"));
	}
}
