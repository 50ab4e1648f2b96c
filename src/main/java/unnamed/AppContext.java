package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Logger;

public final class AppContext extends BaseModule {
	/**
	 * Created eagerly when the class loads; every caller shares this one instance.
	 */
	private static final AppContext instance = new AppContext();

	public static AppContext getInstance() {
		return instance;
	}

	public TransactionManager transactionManager = TransactionManager.getInstance();
	/**
	 * Alias of transactionManager; both names reach the same object.
	 */
	public TransactionManager database = transactionManager;
	public boolean juridiciChanged, fiziceChanged;

	/**
	 * Turns comma-separated names into ids, creating missing groups. Example: "A, B", with A
	 * existing as 3 and B new as 7, gives "3,7". Null gives "".
	 */
	public String parseGroups(String groups) throws SQLException {
		StringBuilder ids = new StringBuilder();
		for (String name : groups == null ? new String[0] : groups.split(",")) {
			PreparedStatement ps = database.getConnection().prepareStatement("select id from grupuri where name = ?");
			ps.setString(1, name.trim());
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				// The returned id replaces rs, so the append below reads the new group's id.
				ps = database.getConnection().prepareStatement("insert into grupuri (name) values (?) returning id");
				ps.setString(1, name.trim());
				(rs = ps.executeQuery()).next();
			}
			ids.append(ids.length() > 0 ? "," : "").append(rs.getInt(1));
		}
		return ids.toString();
	}

	/**
	 * Old links are deleted first, so the list replaces the client's groups rather than adding to
	 * them.
	 */
	public void setGroups(int clientId, String groups) throws SQLException {
		PreparedStatement ps = database.getConnection().prepareStatement("delete from clienti_grupuri where id_client = ?");
		ps.setInt(1, clientId);
		ps.execute();
		// Parts must be integers, as parseGroups returns; g::int fails otherwise. An empty or null
		// list inserts no rows.
		ps = database.getConnection().prepareStatement("insert into clienti_grupuri (id_client, id_grup) select ?, g::int from unnest(string_to_array(?, ',')) g");
		ps.setInt(1, clientId);
		ps.setString(2, groups);
		ps.execute();
	}

	/**
	 * saveClient must run first: it assigns the client id that setGroups links against.
	 */
	public void insertPersJuridica(ro.ixsanix.clienti.ClientPersJuridica c, String groups) throws SQLException {
		saveClient(c);
		setGroups(c.getId(), groups);
	}

	public void updatePersJuridica(ro.ixsanix.clienti.ClientPersJuridica c, String groups) throws SQLException {
		// saveClient picks update or insert from the ids, so one path serves both.
		insertPersJuridica(c, groups);
	}

	public void deletePersJuridica(Client c) throws SQLException {
		// Soft delete: the row stays, marked with status 2.
		PreparedStatement ps = database.getConnection().prepareStatement("update clienti set status = 2, actualizat = now() where id = ?");
		ps.setInt(1, c.getId());
		ps.execute();
	}

	public void deletePersFizica(ro.ixsanix.clienti.ClientPersFizica c) throws SQLException {
		deletePersJuridica(c);
	}

	public void updatePersFizica(ro.ixsanix.clienti.ClientPersFizica c, String pictureFile, String groups) throws SQLException, java.io.FileNotFoundException {
		// Checked before any write, so a missing picture leaves the database untouched.
		if (pictureFile != null && !new java.io.File(pictureFile).exists()) {
			throw new java.io.FileNotFoundException(pictureFile);
		}
		saveClient(c);
		// Needs the person id that saveClient assigns on insert.
		updatePersFizica(c);
		setGroups(c.getId(), groups);
		if (pictureFile != null) {
			// Keyed by client id; loadPicture reads the same key back.
			AppSettings.getInstance().setString("picture_" + c.getId(), pictureFile);
		}
	}

	public void updatePersFizica(ro.ixsanix.clienti.ClientPersFizica c) throws SQLException {
		PreparedStatement ps = database.getConnection().prepareStatement("update persoane_fizice set id_buletin = ?, id_pasaport = ? where id = ?");
		// Ids of zero or below are stored as NULL.
		ps.setObject(1, c.getIdBuletin() > 0 ? c.getIdBuletin() : null);
		ps.setObject(2, c.getIdPassport() > 0 ? c.getIdPassport() : null);
		ps.setInt(3, c.getIdPersFizica());
		ps.execute();
	}

	public void linkClientSync(int clientId, String codSync) throws SQLException {
		PreparedStatement ps = database.getConnection().prepareStatement("update clienti set cod_sync = ? where id = ?");
		ps.setString(1, codSync);
		ps.setInt(2, clientId);
		ps.execute();
	}

	/**
	 * The table name is spliced into the SQL text; callers here pass fixed names. Returns the
	 * cursor on its first row, or null when none match; later rows are ignored.
	 */
	private ResultSet findByCodSync(String table, String codSync) throws SQLException {
		PreparedStatement ps = database.getConnection().prepareStatement("select * from " + table + " where cod_sync = ?");
		ps.setString(1, codSync);
		ResultSet rs = ps.executeQuery();
		return rs.next() ? rs : null;
	}

	public ro.ixsanix.clienti.BiCi findBuletinByCodSync(String codSync) {
		try {
			ResultSet rs = findByCodSync("buletine", codSync);
			return rs == null ? null : new ro.ixsanix.clienti.BiCi(rs.getInt("id"), rs.getString("cnp"), rs.getString("seria"), rs.getString("numarul"), rs.getString("sectia"));
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		}
	}

	public ro.ixsanix.clienti.AltAct findPassportByCodSync(String codSync) {
		try {
			ResultSet rs = findByCodSync("pasapoarte", codSync);
			if (rs == null) {
				return null;
			}
			ro.ixsanix.clienti.AltAct a = new ro.ixsanix.clienti.AltAct(rs.getInt("id"), rs.getString("seria"), rs.getString("tip_act"));
			a.setCodSync(codSync);
			a.setDataEliberarii(rs.getDate("data_eliberarii"));
			a.setDataExpirarii(rs.getDate("data_expirarii"));
			return a;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		}
	}

	/**
	 * Appends "returning id" and returns that id, or -1 after logging an SQL error. java.util.Date
	 * arguments are bound as java.sql.Date.
	 */
	private int insert(String sql, Object... args) {
		try {
			PreparedStatement ps = database.getConnection().prepareStatement(sql + " returning id");
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i] instanceof java.util.Date ? new java.sql.Date(((java.util.Date) args[i]).getTime()) : args[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1);
		} catch (SQLException e) {
			Logger.logException(this, e);
			return -1;
		}
	}

	public int insertBuletin(String seria, String cnp, String numarul, String sectia, java.util.Date dataEliberarii, java.util.Date dataExpirarii, String codSync) {
		return insert("insert into buletine (seria, cnp, numarul, sectia, data_eliberarii, data_expirarii, cod_sync) values (?, ?, ?, ?, ?, ?, ?)", seria, cnp, numarul, sectia, dataEliberarii, dataExpirarii, codSync);
	}

	public int insertPassport(String seria, java.util.Date dataEliberarii, java.util.Date dataExpirarii, String tipAct, String codSync) {
		return insert("insert into pasapoarte (seria, data_eliberarii, data_expirarii, tip_act, cod_sync) values (?, ?, ?, ?, ?)", seria, dataEliberarii, dataExpirarii, tipAct, codSync);
	}

	public ro.ixsanix.clienti.db.ClientiDao getClientiDao() {
		DatabaseConnection c = transactionManager.getConnection();
		ro.ixsanix.clienti.db.ClientiDao dao;
		// Keeps registering until getDao returns a DAO for this connection; the loop ends only
		// then.
		while ((dao = (ro.ixsanix.clienti.db.ClientiDao) transactionManager.getDao(ro.ixsanix.clienti.db.ClientiDao.class, c)) == null) {
			transactionManager.register(ro.ixsanix.clienti.db.ClientiDao.class.getName(), c);
		}
		return dao;
	}

	public Vector getMessages() {
		Vector messages = new Vector();
		try {
			// The status constant is an int, concatenated into the query text.
			ResultSet rs = transactionManager.getConnection().prepareStatement("select id, number, message from sms where status = " + AppConstants.SMS_NEW + " order by id").executeQuery();
			while (rs.next()) {
				SmsMessage m = new SmsMessage();
				m.sequence = rs.getInt(1);
				m.number = rs.getString(2);
				m.message = rs.getString(3);
				messages.add(m);
			}
			transactionManager.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			// Released even on error; messages read before a failure are still returned.
			transactionManager.release();
		}
		return messages;
	}

	public void removeMessages(Vector messages) {
		try {
			// One statement serves every message; an error stops the remaining deletes before
			// commit.
			PreparedStatement ps = transactionManager.getConnection().prepareStatement("delete from sms where id = ?");
			for (Object m : messages) {
				ps.setInt(1, ((SmsMessage) m).sequence);
				ps.execute();
			}
			transactionManager.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			transactionManager.release();
		}
	}

	public Client getClient(int id) {
		return ClientManager.getInstance().loadClient(id);
	}
	public Vector findClientsByFiscalId(String cui) {
		return ClientManager.getInstance().findByCui(cui);
	}

	/**
	 * Static entry that saves through the singleton and returns the id saveClient assigned.
	 */
	public static int createClient(String address, String regCom, String cui, String name, String phone, String contact, String city, String email, String bank, String iban) throws SQLException {
		ro.ixsanix.clienti.ClientPersJuridica pj = new ro.ixsanix.clienti.ClientPersJuridica();
		pj.setCompanyName(name);
		pj.setCui(cui);
		pj.setJ(regCom);
		pj.setBank(bank);
		pj.setBankIban(iban);
		pj.setPersoanaContact(contact);
		pj.setAddress1(address);
		pj.setCity(city);
		pj.setEmail(email);
		pj.setTelefonMobil(phone);
		getInstance().saveClient(pj);
		return pj.getId();
	}

	public static ClientManager getExecutor() {
		return ClientManager.getInstance();
	}

	public static ClientManager getClientManager() {
		return ClientManager.getInstance();
	}

	public boolean clientsReloadPending, addressesReloadPending;

	public Vector getClients() {
		Vector clients = ClientManager.getInstance().getAllClients();
		TransactionManager.getInstance().release();
		return clients;
	}

	public Vector<Client> findClientsByPhone(String phone) {
		Vector<Client> found = new Vector<>();
		for (Object c : getClients()) {
			// Spaces are ignored on both sides, so "0722 123 456" matches "123456". phone must not
			// be null; clients without a usable phone are skipped.
			if (ro.prinezo.utils.noarch.Validators.correctString(((Client) c).getTelefonMobil()) && ((Client) c).getTelefonMobil().replace(" ", "").contains(phone.replace(" ", ""))) {
				found.add((Client) c);
			}
		}
		return found;
	}

	public Client findClientById(int id) {
		Client c = ClientManager.getInstance().loadClient(id);
		TransactionManager.getInstance().release();
		return c;
	}

	public Vector getEmployeesForJuridica(int idPersJuridica) {
		Vector employees = new Vector();
		for (Object c : getClients()) {
			if (c instanceof ro.ixsanix.clienti.ClientPersFizica && ((ro.ixsanix.clienti.ClientPersFizica) c).getIdPersJuridica() == idPersJuridica) {
				employees.add(c);
			}
		}
		return employees;
	}

	public Vector getGroups() {
		return getGroups(-1);
	}

	/**
	 * -1 selects all groups; any other value only that client's groups. The id is bound twice,
	 * once per placeholder.
	 */
	public Vector getGroups(int clientId) {
		Vector groups = new Vector();
		TransactionManager tm = TransactionManager.getInstance();
		try {
			PreparedStatement ps = tm.getConnection().prepareStatement("select grupuri.id, grupuri.name from grupuri where ? = -1 or grupuri.id in (select id_grup from clienti_grupuri where id_client = ?) order by grupuri.name");
			ps.setInt(1, clientId);
			ps.setInt(2, clientId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				groups.add(new Group(rs.getInt(1), rs.getString(2)));
			}
			tm.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			tm.release();
		}
		return groups;
	}
	public ro.ixsanix.clienti.BiCi getBiCi(int id) {
		return ClientManager.getInstance().loadBuletin(id);
	}

	public ro.ixsanix.clienti.ClientPersFizica getClientPersFizica(int idPersFizica) {
		// Returns the first client whose person id matches, or null.
		for (Object c : ClientManager.getInstance().getAllClients()) {
			if (c instanceof ro.ixsanix.clienti.ClientPersFizica && ((ro.ixsanix.clienti.ClientPersFizica) c).getIdPersFizica() == idPersFizica) {
				return (ro.ixsanix.clienti.ClientPersFizica) c;
			}
		}
		return null;
	}

	public String getPersFizicaInfo(ro.ixsanix.clienti.ClientPersFizica client) {
		// With an identity card id above zero, getBiCi must find the card, since its result is
		// used without a check.
		return client.getIdBuletin() > 0 ? "CNP:" + getBiCi(client.getIdBuletin()).getCnp() : "Adresa:" + client.getAddress1();
	}

	public Vector getPersoaneFizice(String filter, int idCompanie) {
		Vector rows = new Vector();
		for (Object c : ClientManager.getInstance().getAllClients()) {
			if (c instanceof ro.ixsanix.clienti.ClientPersFizica) {
				ro.ixsanix.clienti.ClientPersFizica pf = (ro.ixsanix.clienti.ClientPersFizica) c;
				// filter must not be null; matching is case-insensitive on toString, and -1
				// accepts any company.
				if ((idCompanie == -1 || pf.getIdPersJuridica() == idCompanie) && pf.toString().toLowerCase().contains(filter.toLowerCase())) {
					ro.prinezo.android.foodtablet.Enums row = new ro.prinezo.android.foodtablet.Enums();
					row.id = pf.getIdPersFizica();
					row.client = pf;
					row.name = pf.toString();
					row.code = getPersFizicaInfo(pf);
					row.phone = pf.getTelefonMobil();
					row.email = pf.getEmail();
					rows.add(row);
				}
			}
		}
		TransactionManager.getInstance().release();
		return rows;
	}
	/**
	 * Id above zero means update, otherwise insert and read back the new id. The company or person
	 * row is written first because its id fills idpersjuridica or idpersfizica below. If a later
	 * statement fails, ids already set on the object remain, though nothing was committed.
	 */
	public void saveClient(Client client) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		DatabaseConnection c = tm.getConnection();
		try {
			PreparedStatement ps;
			if (client instanceof ro.ixsanix.clienti.ClientPersJuridica) {
				ro.ixsanix.clienti.ClientPersJuridica pj = (ro.ixsanix.clienti.ClientPersJuridica) client;
				ps = c.prepareStatement(pj.getIdPersJuridica() > 0 ? "update persoane_juridice set denumire = ?, cui = ?, j = ?, banca = ?, iban = ?, punct_lucru = ?, alias = ?, persoana_contact = ?, observatii = ?, garantie = ? where id = ?"
						: "insert into persoane_juridice (denumire, cui, j, banca, iban, punct_lucru, alias, persoana_contact, observatii, garantie) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				ps.setString(1, pj.getCompanyName());
				ps.setString(2, pj.getCui());
				ps.setString(3, pj.getJ());
				ps.setString(4, pj.getBank());
				ps.setString(5, pj.getBankIban());
				ps.setString(6, pj.getPunctDeLucru());
				ps.setString(7, pj.getAlias());
				ps.setString(8, pj.getPersoanaContact());
				ps.setString(9, pj.getObservatii());
				ps.setDouble(10, pj.getGarantie());
				if (pj.getIdPersJuridica() > 0) {
					ps.setInt(11, pj.getIdPersJuridica());
				}
				ps.execute();
				if (pj.getIdPersJuridica() <= 0) {
					pj.setIdPersJuridica(c.getLastInsertId());
				}
			}
			if (client instanceof ro.ixsanix.clienti.ClientPersFizica) {
				ro.ixsanix.clienti.ClientPersFizica pf = (ro.ixsanix.clienti.ClientPersFizica) client;
				ps = c.prepareStatement(pf.getIdPersFizica() > 0 ? "update persoane_fizice set nume = ?, prenume = ? where id = ?" : "insert into persoane_fizice (nume, prenume) values (?, ?)");
				ps.setString(1, pf.getLastname());
				ps.setString(2, pf.getFirstname());
				if (pf.getIdPersFizica() > 0) {
					ps.setInt(3, pf.getIdPersFizica());
				}
				ps.execute();
				if (pf.getIdPersFizica() <= 0) {
					pf.setIdPersFizica(c.getLastInsertId());
				}
			}
			ps = c.prepareStatement(client.getId() > 0 ? "update clienti set oras = ?, adresa = ?, telefon = ?, email = ?, status = ?, idpersjuridica = ?, idpersfizica = ?, telefon_fix = ?, fax = ?, pagina_web = ?, id_agent = ?, scadenta = ?, credit = ?, actualizat = now() where id = ?"
					: "insert into clienti (oras, adresa, telefon, email, status, idpersjuridica, idpersfizica, telefon_fix, fax, pagina_web, id_agent, scadenta, credit) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			ps.setString(1, client.getCity());
			ps.setString(2, client.getAddress1());
			ps.setString(3, client.getTelefonMobil());
			ps.setString(4, client.getEmail());
			// Status 0 is stored as 1.
			ps.setInt(5, client.getStatus() == 0 ? 1 : client.getStatus());
			ps.setObject(6, client instanceof ro.ixsanix.clienti.ClientPersJuridica ? ((ro.ixsanix.clienti.ClientPersJuridica) client).getIdPersJuridica() : null);
			ps.setObject(7, client instanceof ro.ixsanix.clienti.ClientPersFizica ? ((ro.ixsanix.clienti.ClientPersFizica) client).getIdPersFizica() : null);
			ps.setString(8, client.getTelefonFix());
			ps.setString(9, client.getFax());
			ps.setString(10, client.getPaginaWeb());
			// Agent, due days and credit apply only to companies; persons get NULL.
			ps.setObject(11, client instanceof ro.ixsanix.clienti.ClientPersJuridica ? ((ro.ixsanix.clienti.ClientPersJuridica) client).getIdAgent() : null);
			ps.setObject(12, client instanceof ro.ixsanix.clienti.ClientPersJuridica ? ((ro.ixsanix.clienti.ClientPersJuridica) client).getNrZileScadenta() : null);
			ps.setObject(13, client instanceof ro.ixsanix.clienti.ClientPersJuridica ? ((ro.ixsanix.clienti.ClientPersJuridica) client).getCredit() : null);
			if (client.getId() > 0) {
				ps.setInt(14, client.getId());
			}
			ps.execute();
			if (client.getId() <= 0) {
				client.setId(c.getLastInsertId());
			}
			c.commit();
		} finally {
			tm.release();
		}
	}
	public ProblemChecker problemChecker = new ProblemChecker();

	public Vector getDataSources() {
		Vector sources = new Vector();
		sources.add(DbConfig.getInstance());
		return sources;
	}

	public void importRows(Vector rows, java.awt.Component parent, DbConfig dataSource) {
		for (Object o : rows) {
			ClientImportRow r = (ClientImportRow) o;
			try {
				// Rows whose code already exists are skipped with a warning, not updated.
				if (ClientManager.getInstance().findByCode(r.code).isEmpty()) {
					ClientManager.getInstance().insertClient(r.name, r.code, r.address, "", 1, "", "", "", r.phone, "", "", "", "", "", "", 0, -1, r.cui, 0, r.amount, "", "", "", "", "", "", 1);
				} else {
					Logger.logWarning(this, "Linia " + r.line + " : client existent " + r.code);
				}
			} catch (SQLException e) {
				Logger.logException(this, e);
				// An error is shown for its row and the loop goes on with the next.
				DialogUtils.showError(parent, "Linia " + r.line + " : " + e.getMessage(), UiStrings.eroare);
			} finally {
				transactionManager.release();
			}
		}
		// Listeners are told once, after every row has been tried.
		notifyListeners(41);
	}

	public Vector getCompanies() {
		Vector companies = new Vector();
		for (Object c : ClientManager.getInstance().getAllClients()) {
			if (c instanceof ro.ixsanix.clienti.ClientPersJuridica) {
				companies.add(c);
			}
		}
		TransactionManager.getInstance().release();
		return companies;
	}

	private void export(String path, java.util.List clients, ClientFieldExtractor extractor) {
		StringBuilder text = new StringBuilder();
		for (Object c : clients) {
			String value = extractor.extract((Client) c);
			// Values failing correctString are left out; each kept value ends with CRLF.
			if (ro.prinezo.utils.noarch.Validators.correctString(value)) {
				text.append(value).append("\r\n");
			}
		}
		try {
			ro.prinezo.utils.noarch.FileUtils.writeTextToFile(path, text.toString());
		} catch (java.io.IOException e) {
			// Write errors are only logged; the caller is not told.
			Logger.logException(this, e);
		}
	}

	public void exportEmails(String path, java.util.List clients) {
		export(path, clients, new ClientEmailExtractor());
	}

	public void exportMobiles(String path, java.util.List clients) {
		export(path, clients, new ClientMobileExtractor());
	}

	public void exportFaxes(String path, java.util.List clients) {
		export(path, clients, new ClientFaxExtractor());
	}

	public PictureInfo loadPicture(int id) {
		PictureInfo pi = new PictureInfo();
		pi.pictureFile = AppSettings.getInstance().getString("picture_" + id, null);
		// With no stored path the icon is empty, not null.
		pi.icon = pi.pictureFile == null ? new javax.swing.ImageIcon() : new javax.swing.ImageIcon(pi.pictureFile);
		return pi;
	}

	java.awt.image.BufferedImage cardImage(String pictureFile, String name) {
		// Picture 400x558 at (40,40) leaves 40 px above and below (40+558+40=638). The name starts
		// at x=480, 40 px right of the picture's edge at 440.
		java.awt.image.BufferedImage card = new java.awt.image.BufferedImage(1011, 638, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = card.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, 1011, 638);
		if (pictureFile != null && !pictureFile.isEmpty()) {
			g.drawImage(new javax.swing.ImageIcon(pictureFile).getImage(), 40, 40, 400, 558, null);
		}
		g.setColor(java.awt.Color.BLACK);
		g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 48));
		g.drawString(name, 480, 320);
		g.dispose();
		return card;
	}

	public void savePicture(String pictureFile, String name) {
		try {
			java.io.File f = java.io.File.createTempFile("card_", ".png");
			javax.imageio.ImageIO.write(cardImage(pictureFile, name), "png", f);
			javax.swing.JOptionPane.showMessageDialog(AccesLogMessages.frame, new javax.swing.JLabel(new javax.swing.ImageIcon(f.getPath())), f.getPath(), javax.swing.JOptionPane.PLAIN_MESSAGE);
		} catch (java.io.IOException e) {
			Logger.logException(this, e);
		}
	}

	public void printCard(String pictureFile, String name) {
		java.awt.image.BufferedImage card = cardImage(pictureFile, name);
		java.awt.print.PrinterJob job = java.awt.print.PrinterJob.getPrinterJob();
		job.setPrintable((g, pf, page) -> {
			// The card fits one page; any later index ends the job.
			if (page > 0) {
				return java.awt.print.Printable.NO_SUCH_PAGE;
			}
			// Height keeps the 1011:638 ratio: an imageable width of 468 gives 468*638/1011, about
			// 295.33, cast to 295.
			g.drawImage(card, (int) pf.getImageableX(), (int) pf.getImageableY(), (int) pf.getImageableWidth(), (int) (pf.getImageableWidth() * 638 / 1011), null);
			return java.awt.print.Printable.PAGE_EXISTS;
		});
		try {
			job.print();
		} catch (java.awt.print.PrinterException e) {
			Logger.logException(this, e);
			// Print failures are logged and shown, not rethrown.
			DialogUtils.showError(AccesLogMessages.frame, e.getMessage(), UiStrings.nuPotContinua);
		}
	}
}
