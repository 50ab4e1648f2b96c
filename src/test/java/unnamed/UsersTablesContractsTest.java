package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ro.ixsanix.restaurant.gui.TablesNoPanel;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerBean;
import ro.ixsanix.restaurant.gui.admin.multiserver.MultiServerPanel;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.ixsanix.restaurant.modules.contracte.StatusContracte;
import ro.ixsanix.restaurant.modules.contracte.TipContractePanel;
import ro.ixsanix.restaurant.modules.hotelanvelope.EditFisaPanel;
import standin.RemoteDeverServer;

class UsersTablesContractsTest {
	static String tag = "t" + System.nanoTime();
	@TempDir
	static Path dir;

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		unnamed.StringUtils.daemon = true;
		if (TransactionManager.getInstance() == null) {
			DbConfig.create(5432, "127.0.0.1", "dever", true);
			TransactionManager.open();
		}
	}

	static int insert(String sql, Object... args) throws Exception {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			PreparedStatement ps = tm.getConnection().prepareStatement(sql + " returning *");
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			tm.commit();
			return rs.getInt(1);
		} finally {
			tm.release();
		}
	}

	static Agent user(String name, String code, String password) throws Exception {
		Agent a = new Agent(0, name, null, code, 0, "", null, true, "");
		AgentRegistry.getInstance().saveUser(a, password, new java.util.Vector(), java.util.Map.of());
		return AgentRegistry.getInstance().getAgent(a.id);
	}

	@Test
	void waiterLogsInByPinTypedCodeAndCard() throws Exception {
		Agent a = user(tag + "w", tag.substring(tag.length() - 8), "4321");
		insert("insert into user_group_members (id_user, id_group) select ?, id from user_groups where name = 'group_fo_users'", a.id);
		Agent[] selected = new Agent[1];
		WaiterLoginPanel login = new WaiterLoginPanel(agent -> selected[0] = agent, false, true, true, 4, 8, 12);
		login.tipLocatie = 1;
		login.refreshWaiters();
		new WaiterButtonListener(login, a).actionPerformed(null);
		PinPadListener pin = new PinPadListener(login);
		for (int d : new int[] { 4, 3, 2, 1 }) {
			pin.onDigit(d);
		}
		pin.onEnter();
		assertEquals(a, selected[0]);
		new WaiterButtonListener(login, a).actionPerformed(null);
		pin.onDigit(9);
		pin.onEnter();
		assertNull(selected[0]);
		CodeKeyListener keys = new CodeKeyListener(login);
		for (char c : a.code.toCharArray()) {
			keys.keyTyped(new KeyEvent(login, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
		assertEquals(a, selected[0]);
		selected[0] = null;
		new CardCodeListener(login, new StringBuffer()).handle(a.code);
		assertEquals(a, selected[0]);
	}

	@Test
	void tableIsAddedAndDeletedOnlyWithoutOpenOrder() throws Exception {
		int pj = insert("insert into persoane_juridice (denumire) values (?)", tag + " SRL");
		int client = insert("insert into clienti (idpersjuridica) values (?)", pj);
		TablesNoPanel panel = new TablesNoPanel();
		TablesNoPanel.getNameField(panel).setText(tag + "M1");
		TablesNoPanel.getClientCombo(panel).setSelectedItem(new ClientEntry(client, ""));
		new AddTableEntryListener(panel).actionPerformed(null);
		IncomingRequest table = (IncomingRequest) TablesNoPanel.getTables(panel).stream().filter(t -> t.toString().equals(tag + "M1")).findFirst().get();
		assertEquals(client, table.clientId);
		int order = insert("insert into orders (id_masa) values (?)", table.id);
		TablesNoPanel.setSelectedTable(panel, table);
		new CloseTableListener(panel, panel).actionPerformed(null);
		assertTrue(RestLogic.getInstance().getTables().stream().anyMatch(t -> ((IncomingRequest) t).id == table.id));
		insert("update orders set status = 2 where id = ?", order);
		TablesNoPanel.setSelectedTable(panel, table);
		new CloseTableListener(panel, panel).actionPerformed(null);
		assertFalse(TablesNoPanel.getTables(panel).stream().anyMatch(t -> ((IncomingRequest) t).id == table.id));
	}

	@Test
	void salesMoveBetweenTwoTablesOpenOrders() throws Exception {
		RestLogic logic = RestLogic.getInstance();
		logic.addTable(tag + "A", 4, false, "", 0);
		logic.addTable(tag + "B", 4, false, "", 0);
		IncomingRequest a = null, b = null;
		for (Object t : logic.getTables()) {
			a = t.toString().equals(tag + "A") ? (IncomingRequest) t : a;
			b = t.toString().equals(tag + "B") ? (IncomingRequest) t : b;
		}
		int product = insert("insert into products (label) values (?)", tag + " bere");
		int oa = insert("insert into orders (id_masa) values (?)", a.id);
		int ob = insert("insert into orders (id_masa) values (?)", b.id);
		insert("insert into sales (id_order, id_product, quantity, price) values (?, ?, 3, 7)", oa, product);
		SaleLine line = (SaleLine) logic.getSales(oa, false, -1, new SaleLineFilter()).get(0);
		assertEquals(tag + " bere", line.productName);
		logic.transferSale(a, b, line, 1);
		assertEquals(2.0, ((SaleLine) logic.getSales(oa, false, -1, null).get(0)).quantity);
		assertEquals(1.0, ((SaleLine) logic.getSales(ob, false, -1, null).get(0)).quantity);
		logic.transferSale(a, b, (SaleLine) logic.getSales(oa, false, -1, null).get(0), 2);
		assertTrue(logic.getSales(oa, false, -1, null).isEmpty());
		assertEquals(2, logic.getSales(ob, false, -1, null).size());
	}

	@Test
	void contractTypeIsSavedAndStatusExportedToExcel() throws Exception {
		int product = insert("insert into products (label, status) values (?, 1)", tag + " abonament");
		TipContractePanel panel = new TipContractePanel();
		TipContractePanel.getNameField(panel).setText(tag + "lunar");
		TipContractePanel.getPeriodField(panel).setText("30");
		TipContractePanel.getRenewField(panel).setText("1");
		TipContractePanel.getGracedField(panel).setText("3");
		TipContractePanel.getSessionsField(panel).setText("12");
		for (int i = 0; i < TipContractePanel.getProductCombo(panel).getItemCount(); i++) {
			if (((ro.ixsanix.nomenclatura.Product) TipContractePanel.getProductCombo(panel).getItemAt(i)).getId() == product) {
				TipContractePanel.getProductCombo(panel).setSelectedIndex(i);
			}
		}
		new TipContractSaveListener(panel, panel).actionPerformed(null);
		ContractType type = (ContractType) ContractManager.getInstance().getTypes().stream().filter(t -> t.toString().equals(tag + "lunar")).findFirst().get();
		assertEquals(product, type.productId);
		assertEquals(12, type.sessions);
		panel.setSelectedType(type);
		TipContractePanel.getSessionsField(panel).setText("-1");
		new TipContractSaveListener(panel, panel).actionPerformed(null);
		assertTrue(ContractManager.getInstance().getTypes().stream().anyMatch(t -> ((ContractType) t).id == type.id && ((ContractType) t).sessions == -1));
		panel.setSelectedType(type);
		TipContractePanel.getPeriodField(panel).setText("x");
		new TipContractSaveListener(panel, panel).actionPerformed(null);
		TipContractePanel.getPeriodField(panel).setText("60");
		new TipContractSaveListener(panel, panel).actionPerformed(null);
		assertEquals(java.util.List.of(60), ContractManager.getInstance().getTypes().stream().filter(t -> t.toString().equals(tag + "lunar")).map(t -> ((ContractType) t).period).toList());

		int pf = insert("insert into persoane_fizice (nume, prenume) values (?, 'Ana')", tag + "Pop");
		int client = insert("insert into clienti (idpersfizica) values (?)", pf);
		insert("insert into contracte (id_client, id_tip, cod, status, data_expirare) values (?, ?, 'C1', 3, now())", client, type.id);
		StatusContracte status = new StatusContracte();
		File xls = dir.resolve("contracte.xls").toFile();
		status.exportExcel(xls);
		jxl.Sheet sheet = jxl.Workbook.getWorkbook(xls).getSheet(0);
		boolean found = false;
		for (int r = 0; r < sheet.getRows(); r++) {
			found |= sheet.getCell(1, r).getContents().equals(tag + "Pop") && sheet.getCell(3, r).getContents().equals("GRACED") && sheet.getCell(0, r).getContents().equals(tag + "lunar");
		}
		assertTrue(found);
	}

	@Test
	void hotelSheetLineMovesIntoTheEditor() {
		EditFisaPanel panel = new EditFisaPanel();
		FisaLine line = new FisaLine();
		line.description = "Cazare";
		line.quantity = 2;
		line.price = 150;
		EditFisaPanel.getLines(panel).add(line);
		new ContextMenuHideAction(new FisaEditorHolder(panel), new JPopupMenu(), 0).actionPerformed(null);
		assertTrue(EditFisaPanel.getLines(panel).isEmpty());
		JButton add = null;
		for (java.awt.Component c : ((javax.swing.JPanel) panel.getComponent(1)).getComponents()) {
			add = c instanceof JButton ? (JButton) c : add;
		}
		add.doClick();
		assertEquals(150.0, ((FisaLine) EditFisaPanel.getLines(panel).get(0)).price);
		assertEquals("Cazare", ((FisaLine) EditFisaPanel.getLines(panel).get(0)).description);
	}

	@Test
	void multiServerPingsAndClosesRemoteOrdersAndShift() throws Exception {
		RemoteDeverServer remote = new RemoteDeverServer(0, "YOUR_WEBSERVICE_PASSWORD", 10, 15.5);
		try {
			AppSettings.getInstance().setString("multiServers", "bar=127.0.0.1=" + remote.getPort());
			MultiServerPanel panel = new MultiServerPanel();
			panel.doStuff();
			MultiServerBean bean = waitFor(panel, b -> b.getNoteDeschise() == 2);
			assertEquals(25.5, bean.getValNoteDeschise());
			new CloseOpenOrdersAction(new MultiServerRowListener(panel), bean, new JPopupMenu(), 0).actionPerformed(null);
			bean = waitFor(panel, b -> b.getNoteDeschise() == 0);
			assertEquals(25.5, bean.getValTura());
			new CloseShiftAction(new MultiServerRowListener(panel), bean, new JPopupMenu(), 0).actionPerformed(null);
			bean = waitFor(panel, b -> b.getValTotala() == 25.5);
			assertEquals(0.0, bean.getValTura());
			assertEquals(2, bean.getNrLiniiUserLog());
		} finally {
			remote.stop();
		}
	}

	static MultiServerBean waitFor(MultiServerPanel panel, java.util.function.Predicate<MultiServerBean> ok) throws Exception {
		for (int i = 0; i < 100; i++) {
			MultiServerBean b = (MultiServerBean) MultiServerPanel.getTableModel(panel).getRow(0);
			if (ok.test(b)) {
				return b;
			}
			Thread.sleep(100);
		}
		fail("no answer");
		return null;
	}

}
