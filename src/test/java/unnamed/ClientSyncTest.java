package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;

class ClientSyncTest {
	static String tag = "s" + System.nanoTime();

	@BeforeAll
	static void db() throws Exception {
		StringUtils.daemon = true;
		if (TransactionManager.getInstance() == null) {
			DbConfig.create(5432, "127.0.0.1", "dever", true);
			TransactionManager.open();
		}
	}

	/**
	 * Wraps the body in a sync root inside a temp file.
	 */
	static void sync(String body) throws Exception {
		Path f = Files.createTempFile("sync", ".xml");
		Files.writeString(f, "<sync>" + body + "</sync>");
		AppUtils.parseXml(new ClientXmlHandler(AppContext.getInstance()), f.toString());
	}

	/**
	 * Looks the person up by sync code; returns null when absent.
	 */
	static ClientPersFizica person() throws Exception {
		ro.ixsanix.clienti.db.ClientiDao dao = AppContext.getInstance().getClientiDao();
		dao.findPersFizicaByCodSyncStmt.setString(1, tag);
		java.sql.ResultSet rs = dao.findPersFizicaByCodSyncStmt.executeQuery();
		ClientPersFizica pf = rs.next() ? ro.ixsanix.clienti.db.ClientiDao.readPersFizica(rs) : null;
		TransactionManager.getInstance().release();
		return pf;
	}

	@Test
	void syncXmlInsertsUpdatesAndDeletesClients() throws Exception {
		// The tag serves as the sync code of the person, client, ID card and passport, and as the
		// group name.
		String pf = "<persoanaFizica lastname='" + tag + "' firstname='Ana' codSyncPersFizica='" + tag + "' codSyncClient='" + tag + "' city='Cluj' telefonMobil='0744' groups='" + tag + "'>"
				+ "<buletin cnp='2900101123456' seria='CJ' numarul='1' sectia='Cluj' codSync='" + tag + "'/><passport seria='P1' tipAct='pasaport' codSync='" + tag + "'/></persoanaFizica>";
		sync(pf);
		ClientPersFizica saved = person();
		assertEquals("Ana", saved.getFirstname());
		assertEquals("2900101123456", AppContext.getInstance().getBiCi(saved.getIdBuletin()).getCnp());
		assertEquals("P1", AppContext.getInstance().findPassportByCodSync(tag).getSeria());
		assertEquals(tag, ((Group) AppContext.getInstance().getGroups(saved.getId()).get(0)).name);
		assertTrue(AppBootstrap.startupMessages.contains("Persoane fizice noi sau actualizate"));
		// Same sync codes again, so this is an update: the id stays while the city and card number
		// change.
		sync(pf.replace("numarul='1'", "numarul='2'").replace("city='Cluj'", "city='Turda'"));
		assertEquals(saved.getId(), person().getId());
		assertEquals("Turda", AppContext.getInstance().findClientById(saved.getId()).getCity());
		assertEquals("2", AppContext.getInstance().getBiCi(saved.getIdBuletin()).getNumarul());
		// Carries only the sync code and status, and only the status changes.
		sync("<persoanaFizica codSyncPersFizica='" + tag + "' status='2'/>");
		assertEquals(2, person().getStatus());

		String cui = "RO" + tag;
		// Both companies share the CUI, so one row remains and it has the second name.
		sync("<persoanaJuridica companyName='" + tag + " SRL' cui='" + cui + "' city='Cluj'/>");
		sync("<persoanaJuridica companyName='" + tag + " Group SRL' cui='" + cui + "' city='Arad'/>");
		Vector found = AppContext.getInstance().findClientsByFiscalId(cui);
		TransactionManager.getInstance().release();
		assertEquals(1, found.size());
		assertEquals(tag + " Group SRL", ((ClientPersJuridica) found.get(0)).getCompanyName());
	}

	@Test
	void openCompanyFormReloadsWhenCompaniesChange() throws Exception {
		ClientPersJuridica pj = new ClientPersJuridica();
		pj.setCompanyName(tag + " Form SRL");
		pj.setCui("F" + tag);
		AppContext.getInstance().saveClient(pj);
		PersJuridicaAddEditPanel panel = new PersJuridicaAddEditPanel();
		panel.loadItem(AppContext.getInstance().findClientById(pj.getId()));
		pj.setCompanyName(tag + " Renamed SRL");
		AppContext.getInstance().saveClient(pj);
		// The form was loaded before the rename, and only this notification refreshes it.
		AppContext.getInstance().notifyListeners(41);
		assertEquals(tag + " Renamed SRL", PersJuridicaAddEditPanel.getCompanyFields(panel).numeField.getText());
	}

	@Test
	void rankPutsCompaniesWithPhoneAndEmailFirst() {
		Vector rows = new Vector();
		for (String[] d : new String[][] { { "A", null, null }, { "B", "0722", null }, { "C", "0733", "c@x.ro" } }) {
			ClientRow row = new ClientRow();
			row.primaryText = d[0];
			row.client = new ClientPersJuridica();
			row.client.setTelefonMobil(d[1]);
			row.client.setEmail(d[2]);
			rows.add(row);
		}
		// Phone and email rank above phone only, which ranks above neither, giving C, B, A.
		rows.sort(new RowRankComparator());
		assertEquals("CBA", ((ClientRow) rows.get(0)).primaryText + ((ClientRow) rows.get(1)).primaryText + ((ClientRow) rows.get(2)).primaryText);
	}
}
