/*
 * Reads and writes clients stored in clienti, joined with persoane_juridice for companies and
 * persoane_fizice for persons, through the shared TransactionManager connection. Every lookup goes
 * through clients(), which builds a ClientPersJuridica or ClientPersFizica per row, stores it in
 * the id cache and returns the rows in a Vector. An SQL error there is logged and yields the rows
 * read so far. Group membership lives in clienti_grupuri, with the group ids held in a
 * comma-separated settings value. Some methods commit and release the connection themselves;
 * others leave that to the caller.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import ro.ixsanix.clienti.BiCi;
import ro.ixsanix.clienti.ClientPersFizica;
import ro.ixsanix.clienti.ClientPersJuridica;
import ro.ixsanix.utils.Client;
import ro.ixsanix.utils.address.StructuredAddress;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public class ClientManager extends BaseModule {
	private static ClientManager instance;
	/**
	 * Only clients() fills this cache, and nothing in this class removes entries, so
	 * getCachedClient returns null for a client that hasn't been loaded yet.
	 */
	private final Map<Integer, Client> cache = new ConcurrentHashMap<>();
	/**
	 * The trailing space lets a where or order clause be appended directly; the left joins keep
	 * each client whether it has a company row, a person row or neither.
	 */
	private static final String SELECT = "select c.*, pj.denumire, pj.cui, pj.j, pj.banca, pj.iban, pj.punct_lucru, pj.alias, pj.persoana_contact, pj.observatii, pj.garantie, pf.nume, pf.prenume, pf.cnp, "
			+ "pf.id_buletin, pf.id_pers_juridica from clienti c left join persoane_juridice pj on pj.id = c.idpersjuridica "
			+ "left join persoane_fizice pf on pf.id = c.idpersfizica ";
	/**
	 * Takes one parameter, the name of a setting whose value lists group ids, e.g. "3,7" matches
	 * groups 3 and 7; id_grup is cast to text to compare with the split strings.
	 */
	private static final String IN_GROUPS = "c.id in (select id_client from clienti_grupuri where id_grup::text = any(string_to_array((select value from settings where name = ?), ',')))";

	public static synchronized ClientManager getInstance() {
		if (instance == null) instance = new ClientManager();
		return instance;
	}

	/**
	 * Binds the arguments by position with setObject, in the order they are given.
	 */
	private ResultSet query(String sql, Object... args) throws SQLException {
		PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
		return ps.executeQuery();
	}

	private Vector clients(String where, Object... args) {
		Vector v = new Vector();
		try {
			ResultSet rs = query(SELECT + where, args);
			while (rs.next()) {
				Client c;
				// getInt returns 0 for SQL NULL, so only rows with a positive idpersjuridica
				// become companies, and every other row is built as a person.
				if (rs.getInt("idpersjuridica") > 0) {
					ClientPersJuridica pj = new ClientPersJuridica();
					pj.setIdPersJuridica(rs.getInt("idpersjuridica"));
					pj.setCompanyName(rs.getString("denumire"));
					pj.setCui(rs.getString("cui"));
					pj.setJ(rs.getString("j"));
					pj.setBank(rs.getString("banca"));
					pj.setBankIban(rs.getString("iban"));
					pj.setPunctDeLucru(rs.getString("punct_lucru"));
					pj.setAlias(rs.getString("alias"));
					pj.setPersoanaContact(rs.getString("persoana_contact"));
					pj.setObservatii(rs.getString("observatii"));
					pj.setGarantie(rs.getDouble("garantie"));
					pj.setIdAgent(rs.getInt("id_agent"));
					pj.setNrZileScadenta(rs.getInt("scadenta"));
					pj.setCredit(rs.getDouble("credit"));
					c = pj;
				} else {
					ClientPersFizica pf = new ClientPersFizica();
					pf.setIdPersFizica(rs.getInt("idpersfizica"));
					pf.setLastname(rs.getString("nume"));
					pf.setFirstname(rs.getString("prenume"));
					pf.setIdBuletin(rs.getInt("id_buletin"));
					pf.setIdPersJuridica(rs.getInt("id_pers_juridica"));
					c = pf;
				}
				c.setId(rs.getInt("id"));
				c.setStatus(rs.getInt("status"));
				c.setAddress1(rs.getString("adresa"));
				c.setCity(rs.getString("oras"));
				c.setIdCountry(rs.getInt("id_tara"));
				c.setIdJudet(rs.getInt("id_judet"));
				c.setTelefonMobil(rs.getString("telefon"));
				c.setEmail(rs.getString("email"));
				c.setTelefonFix(rs.getString("telefon_fix"));
				c.setFax(rs.getString("fax"));
				c.setPaginaWeb(rs.getString("pagina_web"));
				c.setLastUpdated(rs.getTimestamp("actualizat"));
				// Every load overwrites the cached object for that id, so the cache holds the
				// latest copy read.
				cache.put(c.getId(), c);
				v.add(c);
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return v;
	}

	public Vector<Client> getClients(int status, int type) {
		// The second parameter compares the company test with type = 1: type 1 returns companies
		// with that status, and any other value returns the rest.
		return clients("where c.status = ? and (c.idpersjuridica > 0) = (? = 1) order by c.id", status, type);
	}

	public Vector<Client> getAllClients() {
		return clients("order by c.id");
	}

	public Client getCachedClient(int id) {
		return cache.get(id);
	}

	public Client loadClient(int id) {
		Vector v = clients("where c.id = ?", id);
		return v.isEmpty() ? null : (Client) v.get(0);
	}

	public Vector findByCui(String cui) {
		return clients("where pj.cui = ?", cui);
	}

	/**
	 * Loads every client to fill the cache, then releases the connection even if loading throws.
	 */
	public void runTask() {
		try {
			getAllClients();
		} finally {
			TransactionManager.getInstance().release();
		}
	}

	public Vector findByCode(String code) {
		return clients("where c.cod = ?", code);
	}

	public Client findClientByName(String name) {
		// Matches case-insensitively on the company name or on "nume prenume" trimmed, e.g. nume
		// "Pop" with a null prenume gives "Pop"; the lowest id wins when several match.
		Vector v = clients("where lower(coalesce(pj.denumire, trim(pf.nume || ' ' || coalesce(pf.prenume, '')))) = lower(?) order by c.id", name.trim());
		return v.isEmpty() ? null : (Client) v.get(0);
	}

	public int insertClient(String name, String code, String address, String city, int status, String county, String email, String contact, String phone, String bank,
			String account, String fax, String iban, String branch, String agentName, double discount, int agentId, String cui, int dueDays, double credit, String notifications,
			String j, String s1, String s2, String s3, String s4, int type) throws SQLException {
		ClientPersJuridica pj = new ClientPersJuridica();
		pj.setCompanyName(name);
		pj.setCui(cui);
		pj.setJ(j);
		pj.setBank(bank);
		// The IBAN is used when Validators.correctString accepts it; otherwise the account value
		// is used.
		pj.setBankIban(Validators.correctString(iban) ? iban : account);
		pj.setPunctDeLucru(branch);
		pj.setAddress1(address);
		pj.setCity(city);
		pj.setEmail(email);
		pj.setTelefonMobil(phone);
		pj.setStatus(status);
		// The columns the bean doesn't carry are written by the update below, keyed by pj.getId(),
		// so that update has to run after saveClient.
		AppContext.getInstance().saveClient(pj);
		TransactionManager tm = TransactionManager.getInstance();
		try {
			PreparedStatement ps = tm.getConnection().prepareStatement("update clienti set cod = ?, judet = ?, id_agent = ?, scadenta = ?, credit = ?, discount = ?, notificari = ? where id = ?");
			// Values in the order of the placeholders above; the id comes last for the where
			// clause.
			Object[] args = { code, county, agentId, dueDays, credit, discount, notifications, pj.getId() };
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ps.execute();
			tm.commit();
		} finally {
			tm.release();
		}
		return pj.getId();
	}

	public int addContact(String lastName, String firstName, String address, int idCountry, String city, int idBuletin, int idPassport, int companyId, String phone, String fax,
			String mobile, String email, String web, String birthPlace, String citizenship, String nationality, java.util.Date birthDate, java.util.Date d2, java.util.Date nameDay, String notes) throws SQLException {
		// This method neither commits nor releases the connection; the caller owns the
		// transaction.
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		PreparedStatement ps = c.prepareStatement("insert into persoane_fizice (nume, prenume, id_buletin, id_pasaport, id_pers_juridica) values (?, ?, ?, ?, ?)");
		ps.setString(1, lastName);
		ps.setString(2, firstName);
		// Non-positive ids are stored as SQL NULL instead of 0.
		ps.setObject(3, idBuletin > 0 ? idBuletin : null);
		ps.setObject(4, idPassport > 0 ? idPassport : null);
		ps.setObject(5, companyId > 0 ? companyId : null);
		ps.execute();
		ps = c.prepareStatement("insert into clienti (idpersfizica, adresa, id_tara, oras, telefon, email, status) values (?, ?, ?, ?, ?, ?, 1)");
		// getLastInsertId is read here, right after the person insert, to link the new client row
		// to that person; the mobile number is preferred over the phone when it passes
		// Validators.correctString.
		Object[] args = { c.getLastInsertId(), address, idCountry, city, Validators.correctString(mobile) ? mobile : phone, email };
		for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
		ps.execute();
		// Read after the second insert, so this is the id of the new clienti row.
		return c.getLastInsertId();
	}

	public String getPersonCnp(ClientPersFizica pf) {
		BiCi bi = loadBuletin(pf.getIdBuletin());
		// An empty string when no buletin row is found.
		return bi != null ? bi.getCnp() : "";
	}

	public BiCi loadBuletin(int id) {
		try {
			ResultSet rs = query("select * from buletine where id = ?", id);
			return rs.next() ? new BiCi(id, rs.getString("cnp"), rs.getString("seria"), rs.getString("numarul"), rs.getString("sectia")) : null;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		}
	}

	public Map<String, StructuredAddress> getAddresses(int clientId) {
		Map<String, StructuredAddress> m = new LinkedHashMap<>();
		try {
			// Keys are address names in row id order; LinkedHashMap keeps that order, and a
			// repeated name keeps the later address.
			ResultSet rs = query("select nume, adresa from adrese_clienti where id_client = ? order by id", clientId);
			while (rs.next()) m.put(rs.getString(1), (StructuredAddress) AppUtils.fromJson(rs.getString(2), StructuredAddress.class));
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		return m;
	}

	public boolean hasGroupFlag(int clientId, String groupsSetting) {
		// Reuses clients() with the group filter and returns true when the client is in any group
		// listed in the setting; the loaded client is cached as a side effect.
		return !clients("where c.id = ? and " + IN_GROUPS, clientId, groupsSetting).isEmpty();
	}

	public Vector<ClientPersFizica> getClientsByGroup(String groupsSetting, int status) {
		return clients("where c.status = ? and c.idpersfizica > 0 and " + IN_GROUPS, status, groupsSetting);
	}

	public Vector<ClientPersFizica> getDelegatesOf(int companyClientId) {
		// Returns the person clients whose id_pers_juridica equals the idpersjuridica of the given
		// company client.
		return clients("where pf.id_pers_juridica = (select idpersjuridica from clienti where id = ?)", companyClientId);
	}

	/**
	 * Inserts one row per group id listed in each setting for each client, e.g. setting "3,7" and
	 * two clients give four rows. There is a single commit at the end; an SQL error is logged and
	 * that commit is skipped, and the connection is released either way.
	 */
	public void addTodoGroup(List clientIds, List groupSettings) {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			for (Object group : groupSettings)
				for (Object id : clientIds) {
					PreparedStatement ps = tm.getConnection().prepareStatement("insert into clienti_grupuri (id_client, id_grup) select ?, g::int from unnest(string_to_array((select value from settings where name = ?), ',')) g");
					ps.setInt(1, (Integer) id);
					ps.setString(2, (String) group);
					ps.execute();
				}
			tm.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			tm.release();
		}
	}

	/**
	 * First removes the client from every group named by the setting and commits that.
	 * addTodoGroup then adds the groups back only when on is true; with an empty client list it
	 * inserts nothing but still commits and releases.
	 */
	public void setGroupFlag(int clientId, String groupsSetting, boolean on) {
		try {
			PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("delete from clienti_grupuri where id_client = ? and id_grup::text = any(string_to_array((select value from settings where name = ?), ','))");
			ps.setInt(1, clientId);
			ps.setString(2, groupsSetting);
			ps.execute();
			TransactionManager.getInstance().commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		addTodoGroup(on ? List.of(clientId) : List.of(), List.of(groupsSetting));
	}

	public String getCountryCodeById(int countryId) {
		try {
			ResultSet rs = query("select code from countries where id = ?", countryId);
			// "RO" is returned when no countries row matches or the query fails.
			return rs.next() ? rs.getString(1) : "RO";
		} catch (SQLException e) {
			Logger.logException(this, e);
			return "RO";
		}
	}

	public ClientAddressRecord getCountyRecord(Client client) {
		try {
			// Null when the client's county id has no judete row.
			ResultSet rs = query("select * from judete where id = ?", client.getIdJudet());
			if (!rs.next()) return null;
			ClientAddressRecord r = new ClientAddressRecord();
			r.id = rs.getInt("id");
			r.name = rs.getString("nume");
			r.code = rs.getString("cod");
			return r;
		} catch (SQLException e) {
			Logger.logException(this, e);
			return null;
		}
	}

	public void updateDocumentSequence(int location) {
		// Calls nextId with a key per location, e.g. location 5 gives "document_sequence_5"; the
		// returned value is not used.
		IdSequence.getInstance().nextId("document_sequence_" + location, "document_sequence");
	}

	/**
	 * Runs the save and releases the connection afterwards, even when the save throws; the commit
	 * happens in the private overload.
	 */
	public void saveAddresses(int clientId, ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly panel) throws SQLException {
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		try {
			saveAddresses(c, clientId, panel);
		} finally {
			TransactionManager.getInstance().release();
		}
	}

	private void saveAddresses(DatabaseConnection c, int clientId, ro.ixsanix.utils.address.AddressesPanelMultiLineReadOnly panel) throws SQLException {
		// Rows are deleted by name for deleted addresses and also for changed or new ones, so the
		// inserts below replace rows instead of adding duplicates.
		java.util.List<AddressEntry> removed = panel.findMatching(new DeletedAddressFilter());
		removed.addAll(panel.findMatching(new ChangedOrNewAddressFilter()));
		for (AddressEntry a : removed) {
			PreparedStatement ps = c.prepareStatement("delete from adrese_clienti where id_client = ? and nume = ?");
			ps.setInt(1, clientId);
			ps.setString(2, a.getName());
			ps.execute();
		}
		for (AddressEntry a : panel.findMatching(new ChangedOrNewAddressFilter())) {
			// Entries marked deleted are skipped here, so an address removed above is not inserted
			// again.
			if (!((TrackedAddressEntry) a).deleted) {
				PreparedStatement ps = c.prepareStatement("insert into adrese_clienti (id_client, nume, adresa) values (?, ?, ?::jsonb)");
				ps.setInt(1, clientId);
				ps.setString(2, a.getName());
				// The address is serialized with Gson and cast to jsonb by the SQL.
				ps.setString(3, AppUtils.gson.toJson(a.toStructuredAddress()));
				ps.execute();
			}
		}
		// One commit covers all the deletes and inserts, so they are committed together.
		c.commit();
	}
}
