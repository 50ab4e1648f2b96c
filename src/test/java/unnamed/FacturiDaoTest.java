package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.facturi.Delegat;
import ro.ixsanix.facturi.FacturiDao;
import ro.ixsanix.facturi.efactura.EFacturaStatusIncarcareEnum;

class FacturiDaoTest {
	static TransactionManager tm;

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		TransactionManager.open();
		tm = TransactionManager.getInstance();
	}

	/**
	 * Nothing is committed in these tests. The connection is released after each one.
	 */
	@AfterEach
	void rollback() {
		tm.release();
	}

	/**
	 * The connection is registered before getDao, so the DAO's statements are bound to it.
	 */
	FacturiDao dao() {
		DatabaseConnection c = tm.getConnection();
		tm.register(FacturiDao.class.getName(), c);
		return (FacturiDao) tm.getDao(FacturiDao.class, c);
	}

	/**
	 * Fills the DAO's insert in its parameter order with a 19% VAT split: a total of 119 gives net
	 * 100 and VAT 19. The number goes into both parameter 4 and parameter 11. Returns the id of
	 * the row just inserted.
	 */
	int insert(FacturiDao dao, int client, String serie, String numar, double total) throws Exception {
		PreparedStatement ps = dao.insertInvoiceStatement;
		ps.setInt(1, client);
		ps.setDouble(2, total / 1.19);
		ps.setString(3, serie);
		ps.setString(4, numar);
		ps.setTimestamp(5, Timestamp.valueOf("2026-03-10 10:00:00"));
		ps.setDouble(6, total - total / 1.19);
		ps.setDouble(7, total);
		ps.setNull(8, Types.INTEGER);
		ps.setTimestamp(9, Timestamp.valueOf("2026-04-10 10:00:00"));
		ps.setInt(10, 4);
		ps.setString(11, numar);
		ps.setString(12, "");
		ps.setNull(13, Types.INTEGER);
		ps.setString(14, "OP");
		ps.setObject(15, AppUtils.toJsonObject(null), Types.OTHER);
		Delegat d = new Delegat();
		d.setLabel("Ion Pop");
		ps.setObject(16, AppUtils.toJsonObject(d), Types.OTHER);
		ps.execute();
		return tm.getConnection().getLastInsertId();
	}

	@Test
	void issueSearchLinkAndEfacturaStatus() throws Exception {
		FacturiDao dao = dao();
		int client = 900001;
		int id = insert(dao, client, "TST", "0042", 119);
		// The order id grows with the invoice id, so reruns do not reuse it.
		int ord = 800000 + id;
		int other = insert(dao, client, "TST", "B17", 238);
		dao.insertItem(id, 5, 2, 59.5, 50, 19, 1, "Cafea", "boabe");
		tm.getConnection().prepareStatement("insert into orders (id, human_orderid) values (" + ord + ", 5077)").execute();
		dao.insertOrderLink(ord, id);
		dao.insertOrderLink(ord, other);
		// Only the first link survives, so the second invoice has no orders.
		dao.deleteOrderLink(ord, other);
		assertEquals(List.of(ord), dao.findOrderIds(id));
		assertTrue(dao.findOrderIds(other).isEmpty());

		Vector<Invoice> found = dao.getInvoices(client, Timestamp.valueOf("2026-03-01 00:00:00"), Timestamp.valueOf("2026-04-01 00:00:00"), -1, -1, "TST", -1, -1, -1, null);
		assertEquals(2, found.size());
		Invoice inv = found.get(0);
		// Numbers are stored as text and read back as ints: "0042" gives 42 and "B17" gives 17.
		assertEquals(42, inv.numar);
		assertEquals(17, found.get(1).numar);
		assertEquals("Ion Pop", inv.delegat.getLabel());
		assertEquals(Arrays.asList(ord), inv.orderIds);
		assertEquals("5077", inv.nrComanda);
		InvoiceItem item = (InvoiceItem) dao.getItems(id).get(0);
		assertEquals(59.5, item.priceWithVat);
		assertEquals("boabe", item.productLine1);

		dao.updateReference("REF-1", id);
		// While the reference is set and the status is still in the given lists, the invoice is
		// returned. Setting OK removes it.
		assertEquals(List.of("REF-1"), dao.getReferences(List.of(0, 1), List.of(3, 4)));
		dao.updateEfacturaStatus(EFacturaStatusIncarcareEnum.OK, "REF-1");
		assertTrue(dao.getReferences(List.of(0, 1), List.of(3, 4)).isEmpty());
		// With the NEW status filter, only the other invoice is left.
		assertTrue(dao.getInvoices(client, Timestamp.valueOf("2026-03-01 00:00:00"), Timestamp.valueOf("2026-04-01 00:00:00"), -1, -1, "", -1, -1, -1, List.of(EFacturaStatusIncarcareEnum.NEW)).stream().allMatch(i -> i.id == other));
	}

	@Test
	void unpaidInvoicesKeepWhatIsLeftToPay() throws Exception {
		FacturiDao dao = dao();
		int id = insert(dao, 900002, "TST", "7", 100);
		PreparedStatement ps = tm.getConnection().prepareStatement("insert into documente (id_factura_emisa, fiscal) values (?, 1)");
		ps.setInt(1, id);
		ps.execute();
		ps = tm.getConnection().prepareStatement("insert into fisa_plati (id_factura_emisa, suma) values (?, 30.5)");
		ps.setInt(1, id);
		ps.execute();
		Vector<InvoiceDueEntry> due = dao.getUnpaidInvoices(900002, -1);
		assertEquals(1, due.size());
		// 100 − 30.5 = 69.5 is still due. The client totals keep the full invoice total of 100.
		assertEquals(69.5, due.get(0).rest);
		assertEquals(100, dao.getClientTotals(-1, Timestamp.valueOf("2026-03-01 00:00:00"), Timestamp.valueOf("2026-04-01 00:00:00")).get(900002).total);
	}
}
