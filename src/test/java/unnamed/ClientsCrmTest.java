package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel;
import ro.ixsanix.restaurant.modules.keyssonorom.PersFizicaSearch;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.address.AddressFieldType;
import standin.AnafStandIn;

class ClientsCrmTest {
	static String tag = "c" + System.nanoTime();

	@BeforeAll
	static void db() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, java.nio.file.Files.createTempFile("dever", ".log").toString());
		StringUtils.daemon = true;
		if (TransactionManager.getInstance() == null) {
			DbConfig.create(5432, "127.0.0.1", "dever", true);
			TransactionManager.open();
		}
	}

	@Test
	void companyDataComesFromAnafAndIsSaved() throws Exception {
		long cui = System.nanoTime() % 100000000L;
		// A local HTTP server on the port read back below, answering with this one-company JSON
		// array.
		AnafStandIn anaf = new AnafStandIn(0, JsonParser.parseString("[{\"cui\": " + cui + ", \"denumire\": \"" + tag + " SRL\", \"nrRegCom\": \"J40/1/2020\", \"telefon\": \"0211\", "
				+ "\"adresa\": \"Bucuresti\", \"scpTVA\": true, \"tvaIncasare\": false, \"strada\": \"Lalelelor\", \"numar\": \"5\", \"localitate\": \"Bucuresti\", \"judet\": \"Ilfov\"}]").getAsJsonArray());
		try {
			AppSettings.getInstance().setString("anafUrl", "http://127.0.0.1:" + anaf.getPort() + "/PlatitorTvaRest/api/v8/ws/tva");
			PersJuridicaAddEditPanel panel = new PersJuridicaAddEditPanel();
			PersJuridicaAddEditPanel.getCompanyFields(panel).cuiField.setText(String.valueOf(cui));
			// Called with a null event, so the listener must not read it.
			new CompanyLookupListener(panel, panel).actionPerformed(null);
			assertEquals(tag + " SRL", PersJuridicaAddEditPanel.getCompanyFields(panel).numeField.getText());
			assertEquals("J40/1/2020", PersJuridicaAddEditPanel.getCompanyFields(panel).jField.getText());
			assertTrue(PersJuridicaAddEditPanel.getVatFields(panel).getFlag("Platitor TVA"));
			assertFalse(PersJuridicaAddEditPanel.getVatFields(panel).getFlag("Aplica TVA la incasare"));
			ClientPersJuridica company = panel.client;
			panel.save();
			ClientPersJuridica saved = (ClientPersJuridica) ClientManager.getInstance().loadClient(company.getId());
			assertEquals(String.valueOf(cui), saved.getCui());
			assertEquals("Bucuresti", saved.getCity());
			// The street is followed by the number: "Lalelelor 5".
			assertTrue(saved.getAddress1().startsWith("Lalelelor 5"));
			// The served data has no CUI "1", so the lookup comes back empty.
			assertTrue(new AnafService().lookup("1", new java.util.Date()).isEmpty());
		} finally {
			// Stopped in finally so the server closes even when an assertion fails.
			anaf.stop();
		}
	}

	@Test
	void companyFormKeepsEveryFieldAndTheAddressAndMakesANewCompanyAfterSave(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		// The user joins group_agenti before ClientiPanel is built; the agent combo is then set to
		// this user by name.
		int agent = UsersTablesContractsTest.insert("insert into users (name, active) values (?, 1)", tag + "Ag");
		UsersTablesContractsTest.insert("insert into user_group_members (id_user, id_group) select ?, id from user_groups where name = 'group_agenti'", agent);
		ro.ixsanix.clienti.gui.ClientiPanel clienti = new ro.ixsanix.clienti.gui.ClientiPanel();
		PersJuridicaAddEditPanel form = ro.ixsanix.clienti.gui.ClientiPanel.getAddEditPanel(clienti);
		CompanyInfoPanel f = PersJuridicaAddEditPanel.getCompanyFields(form);
		// Depends on FinancialPanel being the fourth child of the form's first panel.
		FinancialPanel fin = (FinancialPanel) ((javax.swing.JPanel) form.getComponent(0)).getComponent(3);
		String[] values = { "F" + tag, tag + " Alfa SRL", "Alfa", "0268111", "0268222", "alfa.ro", "Ion Pop", "Sediu" };
		// Paired by index with the values above; both arrays must keep the same order and length.
		javax.swing.JTextField[] fields = { f.cuiField, f.numeField, f.alias, f.telFixField, f.faxField, f.webField, f.persContactField, f.punctLucruField };
		for (int i = 0; i < fields.length; i++) {
			fields[i].setText(values[i]);
		}
		PersJuridicaAddEditPanel.getVatFields(form).setFlag("Platitor TVA", true);
		fin.agenti.setSelectedItem(AgentRegistry.getInstance().findAgent(tag + "Ag"));
		fin.nrZileScadenta.setText("30");
		fin.credit.setText("1500");
		fin.observatii.setText("client vip");
		fin.garantie.setText("200");
		PersJuridicaAddEditPanel.getFieldsFiller(form).applyFields(java.util.Map.of(AddressFieldType.STREET_NAME, "Bd. Eroilor, bl. A2", AddressFieldType.HOUSE_NO, "5", AddressFieldType.CITY, "Brasov", AddressFieldType.COUNTY, "BV"));
		ClientPersJuridica alfa = form.client;
		form.save();
		// After a save the form is cleared, so these fields are empty.
		assertEquals("", f.faxField.getText() + f.alias.getText() + fin.observatii.getText());
		// A second save with a new CUI and name creates another company and leaves Alfa unchanged,
		// as the next two checks show.
		f.cuiField.setText("F" + tag + "B");
		f.numeField.setText(tag + " Beta SRL");
		form.save();
		assertEquals(tag + " Beta SRL", ((ClientPersJuridica) ClientManager.getInstance().findByCui("F" + tag + "B").get(0)).getCompanyName());
		assertEquals(tag + " Alfa SRL", ((ClientPersJuridica) ClientManager.getInstance().findByCui("F" + tag).get(0)).getCompanyName());
		ro.ixsanix.clienti.gui.PersJuridicaReport report = (ro.ixsanix.clienti.gui.PersJuridicaReport) ro.ixsanix.clienti.gui.ClientiPanel.getTabs(clienti).getComponentAt(0);
		form.edit((ClientRow) ro.ixsanix.clienti.gui.PersJuridicaReport.getAllRows(report).stream().filter(r -> ((ClientRow) r).id == alfa.getId()).findFirst().get());
		for (int i = 0; i < fields.length; i++) {
			assertEquals(values[i], fields[i].getText());
		}
		assertTrue(PersJuridicaAddEditPanel.getVatFields(form).getFlag("Platitor TVA"));
		assertEquals(agent, fin.getSelectedAgentId());
		// Amounts come back formatted as decimals: 1500 becomes "1500.0" and 200 becomes "200.0",
		// while the day count stays "30".
		assertEquals("30 1500.0 client vip 200.0", fin.nrZileScadenta.getText() + " " + fin.credit.getText() + " " + fin.observatii.getText() + " " + fin.garantie.getText());
		java.util.Map<AddressFieldType, javax.swing.JTextField> address = PersJuridicaAddEditPanel.getFieldsFiller(form).fieldsMap;
		// Full address is street, house number, city and county: "Bd. Eroilor, bl. A2 5, Brasov,
		// BV". The comma inside the street name is kept.
		assertEquals("Bd. Eroilor, bl. A2 5 BV Bd. Eroilor, bl. A2 5, Brasov, BV", address.get(AddressFieldType.STREET_NAME).getText() + " " + address.get(AddressFieldType.HOUSE_NO).getText() + " " + address.get(AddressFieldType.COUNTY).getText() + " " + address.get(AddressFieldType.HUMAN_READABLE_FULL_ADDRESS).getText());
		form.save();
		Client saved = ClientManager.getInstance().loadClient(alfa.getId());
		assertEquals("Bd. Eroilor, bl. A2 5, Brasov, BV", saved.getAddress1());
		String faxes = dir.resolve("fax.txt").toString();
		AppContext.getInstance().exportFaxes(faxes, java.util.List.of(saved));
		// The export writes the fax field's number, compared after trimming.
		assertEquals("0268222", java.nio.file.Files.readString(java.nio.file.Path.of(faxes)).trim());
	}

	@Test
	void patientIsPickedWithTheCnpOfHisIdCard() throws Exception {
		int bi = UsersTablesContractsTest.insert("insert into buletine (cnp) values ('1800101223344')");
		int pf = UsersTablesContractsTest.insert("insert into persoane_fizice (nume, prenume, id_buletin) values (?, 'Ion', ?)", tag, bi);
		UsersTablesContractsTest.insert("insert into clienti (idpersfizica, telefon) values (?, '0722')", pf);
		PersFizicaSearch search = new PersFizicaSearch();
		search.doStuff();
		ro.prinezo.android.foodtablet.Enums row = null;
		// Keeps the last row with this id; if none matches, row stays null and the next line
		// throws.
		for (Object o : PersFizicaSearch.getModel(search).data) {
			row = ((ro.prinezo.android.foodtablet.Enums) o).id == pf ? (ro.prinezo.android.foodtablet.Enums) o : row;
		}
		assertEquals("CNP:1800101223344", row.code);
		ClientPersFizica person = AppContext.getInstance().getClientPersFizica(pf);
		ClientPickerPanel picker = new ClientPickerPanel();
		picker.pacienti.selected = person;
		// Selection is set before the event fires.
		picker.pacienti.fireSelected(person);
		assertEquals("CNP:1800101223344", picker.cnp.getText());
		new OkButtonListener(picker).actionPerformed(null);
		assertEquals(person.getId(), picker.selected);
	}
	@Test
	void companyListSelectsAllAndExportsContacts(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		ClientPersJuridica c = new ClientPersJuridica();
		c.setCompanyName(tag + " Export SA");
		c.setCui("RO" + tag);
		c.setEmail(tag + "@firma.ro");
		// "0733" followed by the last six characters of the tag.
		c.setTelefonMobil("0733" + tag.substring(tag.length() - 6));
		AppContext.getInstance().saveClient(c);
		ro.ixsanix.clienti.gui.ClientiPanel clienti = new ro.ixsanix.clienti.gui.ClientiPanel();
		ro.ixsanix.clienti.gui.PersJuridicaReport report = (ro.ixsanix.clienti.gui.PersJuridicaReport) ro.ixsanix.clienti.gui.ClientiPanel.getTabs(clienti).getComponentAt(0);
		ro.ixsanix.clienti.gui.PersJuridicaReport.reload(report);
		// Afterwards the selected count must equal the full row count.
		new SelectAllRowsListener(report).actionPerformed(null);
		assertEquals(ro.ixsanix.clienti.gui.PersJuridicaReport.getAllRows(report).size(), ro.ixsanix.clienti.gui.PersJuridicaReport.getSelected(report).size());
		java.util.List selected = ro.ixsanix.clienti.gui.PersJuridicaReport.toList(ro.ixsanix.clienti.gui.PersJuridicaReport.getSelected(report));
		String emails = dir.resolve("emails.txt").toString();
		AppContext.getInstance().exportEmails(emails, selected);
		assertTrue(java.nio.file.Files.readString(java.nio.file.Path.of(emails)).contains(tag + "@firma.ro"));
		java.io.File xls = dir.resolve("contacte.xls").toFile();
		ro.ixsanix.clienti.gui.PersJuridicaReport.exportExcel(report, xls);
		jxl.Sheet sheet = jxl.Workbook.getWorkbook(xls).getSheet(0);
		boolean found = false;
		// Scans every row of the first column, since the company's row position is not fixed.
		for (int r = 0; r < sheet.getRows(); r++) {
			found |= sheet.getCell(0, r).getContents().equals(tag + " Export SA");
		}
		assertTrue(found);
		ClientRow row = (ClientRow) ro.ixsanix.clienti.gui.PersJuridicaReport.getAllRows(report).stream().filter(r -> ((ClientRow) r).id == c.getId()).findFirst().get();
		ro.ixsanix.clienti.gui.PersJuridicaReport.getEditor(report).edit(row);
		assertEquals(tag + " Export SA", ro.ixsanix.clienti.gui.PersJuridicaAddEditPanel.getCompanyFields(ro.ixsanix.clienti.gui.ClientiPanel.getAddEditPanel(clienti)).numeField.getText());
	}
	@Test
	void naturalPersonIsAddedListedEditedAndExported(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		ro.ixsanix.clienti.gui.EasySellClientiPanel panel = new ro.ixsanix.clienti.gui.EasySellClientiPanel();
		javax.swing.JTabbedPane tabs = ro.ixsanix.clienti.gui.EasySellClientiPanel.getTabs(panel);
		ro.ixsanix.clienti.gui.PersFizicaReport report = (ro.ixsanix.clienti.gui.PersFizicaReport) tabs.getComponentAt(0);
		ro.ixsanix.clienti.gui.PersFizicaAddEditPanel edit = (ro.ixsanix.clienti.gui.PersFizicaAddEditPanel) tabs.getComponentAt(1);
		edit.nume.setText(tag);
		edit.prenume.setText("Maria");
		edit.telefon.setText("0744");
		edit.save();
		assertSame(report, tabs.getSelectedComponent());
		ListTableModel model = ro.ixsanix.clienti.gui.PersFizicaReport.getListModel(report);
		int r = 0;
		while (!tag.equals(((ro.prinezo.android.foodtablet.Enums) model.getRow(r)).client.getLastname())) r++;
		ro.prinezo.android.foodtablet.Enums row = (ro.prinezo.android.foodtablet.Enums) model.getRow(r);
		assertEquals(1, AppContext.getInstance().problemChecker.check(row));
		// The edit listener switches the tabs to the edit form.
		ro.ixsanix.clienti.gui.PersFizicaReport.getEditListener(report).itemChanged(row);
		assertSame(edit, tabs.getSelectedComponent());
		edit.email.setText(tag + "@mail.ro");
		edit.save();
		assertEquals(tag + "@mail.ro", ClientManager.getInstance().loadClient(row.client.getId()).getEmail());
		java.io.File xls = dir.resolve("pf.xls").toFile();
		report.exportExcel(xls);
		assertTrue(java.nio.file.Files.size(xls.toPath()) > 0 && jxl.Workbook.getWorkbook(xls).getSheet(0).findCell(tag + "@mail.ro") != null);
	}
	@Test
	void clientAddressesAreAddedChangedAndDeleted() throws Exception {
		javax.swing.JTabbedPane tabs = ro.ixsanix.clienti.gui.EasySellClientiPanel.getTabs(new ro.ixsanix.clienti.gui.EasySellClientiPanel());
		ro.ixsanix.clienti.gui.PersFizicaAddEditPanel edit = (ro.ixsanix.clienti.gui.PersFizicaAddEditPanel) tabs.getComponentAt(1);
		edit.nume.setText(tag + "A");
		for (String name : new String[] { "Acasa", "Birou" }) {
			TrackedAddressEntry a = new TrackedAddressEntry(new ro.ixsanix.utils.address.StructuredAddress(), name);
			a.getAddress().setField(AddressFieldType.CITY, "Cluj");
			a.added = true;
			edit.addresses.added.add(a);
		}
		edit.save();
		assertEquals(2, edit.addresses.allVisible.size());
		// Relies on allVisible keeping insertion order, so index 0 is "Acasa".
		edit.addresses.allVisible.get(0).deleted = true;
		edit.addresses.allVisible.get(1).getAddress().setField(AddressFieldType.CITY, "Iasi");
		edit.addresses.allVisible.get(1).changed = true;
		edit.save();
		java.util.Map<String, ro.ixsanix.utils.address.StructuredAddress> saved = ClientManager.getInstance().getAddresses(edit.client.getId());
		assertEquals(java.util.Set.of("Birou"), saved.keySet());
		assertEquals("Iasi", saved.get("Birou").getField(AddressFieldType.CITY));
	}
	@Test
	void deliveryClientIsFoundByPhone() throws Exception {
		String phone = "07" + System.nanoTime() % 100000000L;
		ClientPersFizica pf = new ClientPersFizica();
		pf.setLastname(tag + "L");
		pf.setTelefonMobil(phone);
		AppContext.getInstance().saveClient(pf);
		ClientPanel panel = new ClientPanel(phone);
		new ClientPanelOkListener(panel).actionPerformed(null);
		assertEquals(pf.getId(), panel.selected);
		// An unknown number leaves no Client selected.
		assertFalse(new ClientPanel("0000000000").clienti.getSelectedItem() instanceof Client);
		// Built before the company is saved; the reload listener must refresh it.
		ro.ixsanix.clienti.gui.PersJuridicaReport companies = new ro.ixsanix.clienti.gui.PersJuridicaReport(null);
		ClientPersJuridica c = new ClientPersJuridica();
		c.setCompanyName(tag + " Reload SRL");
		AppContext.getInstance().saveClient(c);
		new ReloadClientsListener(panel).actionPerformed(null);
		assertTrue(ro.ixsanix.clienti.gui.PersJuridicaReport.getAllRows(companies).stream().anyMatch(r -> ((ClientRow) r).id == c.getId()));
	}
	@Test
	void personIsChosenOrCreatedInClientDialog() throws Exception {
		ClientDialog dialog = new ClientDialog(null);
		dialog.panel.nume.setText(tag + "D");
		dialog.panel.save();
		assertEquals(tag + "D", ClientManager.getInstance().loadClient(dialog.clientId).toString().trim());
		ro.prinezo.android.foodtablet.Enums row = (ro.prinezo.android.foodtablet.Enums) ro.ixsanix.clienti.gui.PersFizicaReport.getListModel(dialog.list).getRow(0);
		// Picking a listed row replaces the id set by the save.
		ro.ixsanix.clienti.gui.PersFizicaReport.getEditListener(dialog.list).itemChanged(row);
		assertEquals(row.client.getId(), dialog.clientId);
	}

	@Test
	void companyFormIsFilledFromCompanyAddress() {
		PersJuridicaAddEditPanel panel = new PersJuridicaAddEditPanel();
		ro.ixsanix.utils.address.StructuredAddress data = new ro.ixsanix.utils.address.StructuredAddress();
		data.setField(AddressFieldType.CITY, "Brasov");
		new ApplyCompanyDataListener(panel, data).refresh();
		assertEquals("Brasov", PersJuridicaAddEditPanel.getFieldsFiller(panel).address.getField(AddressFieldType.CITY));
	}

	@Test
	void cardShowsTheChosenPictureAndName() throws Exception {
		java.io.File png = java.io.File.createTempFile("pic", ".png");
		java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(10, 10, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = red.getGraphics();
		g.setColor(java.awt.Color.RED);
		g.fillRect(0, 0, 10, 10);
		javax.imageio.ImageIO.write(red, "png", png);
		// The picture path is stored under "picture_" plus this id.
		int id = (int) (System.nanoTime() % 1000000);
		AppSettings.getInstance().setString("picture_" + id, png.getPath());
		CardPicturePanel panel = new CardPicturePanel(null);
		panel.selectPicture(id);
		assertEquals(png.getPath(), panel.actualPicture);
		assertEquals(10, ((javax.swing.ImageIcon) panel.img1.getIcon()).getIconWidth());
		java.awt.image.BufferedImage card = AppContext.getInstance().cardImage(panel.actualPicture, tag);
		// Reads pixel (200, 300), so the card must be at least 201 × 301.
		assertNotEquals(java.awt.Color.WHITE.getRGB(), card.getRGB(200, 300));
	}
}
