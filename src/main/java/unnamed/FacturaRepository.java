/*
 * Reads and writes supplier entries, nir records and issued invoices through the shared
 * TransactionManager connection, and builds report rows from them. createDraft returns the nir id
 * that insertDocument stores as id_nir. insertDocument returns the intrari_furnizori id that
 * updateAmounts updates. These write methods call no release and let SQLException reach the
 * caller. The lookup and report methods call release in finally, and the two report builders log
 * SQL failures and return whatever rows they collected. A static client id set, filled by
 * ensureLoaded, answers isVatEnabled.
 */
package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.prinezo.utils.noarch.Logger;

public class FacturaRepository {
	private static FacturaRepository instance;
	/**
	 * ensureLoaded replaces this set as a whole. Until that runs it is empty, so isVatEnabled is
	 * false for every client.
	 */
	private static Set<Integer> vatEnabledClients = new HashSet<>();
	public EFacturaServiceConfiguration eFacturaConfiguration;
	public SimpleStocksController stocksController;

	/**
	 * Lazily creates the single shared instance. The method is synchronized, so concurrent first
	 * calls create only one.
	 */
	public static synchronized FacturaRepository getInstance() {
		if (instance == null) instance = new FacturaRepository();
		return instance;
	}

	public java.util.Vector getSuppliers(int groupId) {
		return ClientManager.getInstance().getClients(1, 1);
	}

	/**
	 * Inserts a nir row and returns the id that getLastInsertId reads from the same connection
	 * straight after the insert.
	 */
	public int createDraft(int number, boolean active, int userId) throws SQLException {
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		java.sql.PreparedStatement ps = c.prepareStatement("insert into nir (numar, activ, id_user) values (?, ?, ?)");
		ps.setInt(1, number);
		ps.setBoolean(2, active);
		ps.setInt(3, userId);
		ps.execute();
		return c.getLastInsertId();
	}

	/**
	 * Inserts the entry header. For each item it then resolves a stock and warehouse, inserts an
	 * item row and inserts a stock movement. It returns the header id. Nothing here commits or
	 * releases, so the caller's transaction decides whether these rows persist.
	 */
	public int insertDocument(String number, String series, java.sql.Timestamp date, int clientId, int nirId, java.util.Vector items, boolean fiscal, java.util.Vector ordersToLink,
			boolean in, int agentId, int documentType, ro.ixsanix.stocks.StockLogic.COMANDA_TYPE type, java.sql.Timestamp dueDate) throws SQLException {
		DatabaseConnection c = TransactionManager.getInstance().getConnection();
		java.sql.PreparedStatement ps = c.prepareStatement("insert into intrari_furnizori (numar, serie, data, id_client, id_nir, id_agent, tip_document, comanda_type, scadenta) values (?, ?, ?, ?, ?, ?, ?, ?, ?)");
		// The values bind to the nine placeholders in column order. type supplies comanda_type
		// through getIdTip, so a null type throws NullPointerException.
		Object[] args = { number, series, date, clientId, nirId, agentId, documentType, type.getIdTip(), dueDate };
		for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
		ps.execute();
		// Captured right after the header insert, so every item row and movement below links to
		// this header.
		int id = c.getLastInsertId();
		for (Object o : items) {
			ro.ixsanix.utils.facturi.FacturaItemView item = (ro.ixsanix.utils.facturi.FacturaItemView) o;
			// the line's product's stock in the item's warehouse, else the line's own stock (raw materials too); the item names that stock's warehouse
			ps = c.prepareStatement("select s.id, coalesce(s.id_magazie, ?) from stocks s where s.id = ? or s.id in (select id_stock from produse_finite where id_product = ?) order by s.id_magazie = ? desc nulls last, s.id = ? desc limit 1");
			// Example: the item has stock 5 and product 9, and product 9 has finished stocks 5 and
			// 8, with 8 in the item's warehouse. Stock 8 sorts first and is chosen. If the chosen
			// stock has no warehouse, coalesce uses the item's warehouse.
			args = new Object[] { item.getIdMagazie(), item.getIdStock(), item.getIdProduct(), item.getIdMagazie(), item.getIdStock() };
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			// With no match the stock id is -1. The item row is still written, under the item's
			// own warehouse, and the movement insert finds no stock row unless a stock has id -1.
			int[] stock = rs.next() ? new int[] { rs.getInt(1), rs.getInt(2) } : new int[] { -1, item.getIdMagazie() };
			ps = c.prepareStatement("insert into intrari_furnizori_items (id_intrare, id_product, id_magazie, cantitate, pret) values (?, ?, ?, ?, ?)");
			args = new Object[] { id, item.getIdProduct(), stock[1], item.getCantitate(), item.getPpuFaraTva() };
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ps.execute();
			// The insert selects from stocks, so it writes at most one movement for the single
			// resolved id.
			ps = c.prepareStatement("insert into miscari_stoc (id_stock, data, cantitate, pret, document, comanda_type) select id, ?, ?, ?, ?, ? from stocks where id = ?");
			// The sign follows in: when in is false, 3 units are recorded as -3. The document text
			// is "NIR " followed by number.
			args = new Object[] { date, in ? item.getCantitate() : -item.getCantitate(), item.getPpuFaraTva(), "NIR " + number, type.getIdTip(), stock[0] };
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ps.execute();
		}
		return id;
	}

	/**
	 * Returns null when no nir has this id. A null numar comes back as -1.
	 */
	public ro.ixsanix.contabilitate.Nir findNir(int id) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			java.sql.PreparedStatement ps = tm.getConnection().prepareStatement("select id, coalesce(numar, -1) from nir where id = ?");
			ps.setInt(1, id);
			java.sql.ResultSet rs = ps.executeQuery();
			return rs.next() ? new ro.ixsanix.contabilitate.Nir(rs.getInt(1), rs.getInt(2)) : null;
		} finally {
			tm.release();
		}
	}

	public java.util.Vector<ro.ixsanix.contabilitate.NirEntryFull> findEntries(int nirId) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			// The inner joins return one row per entry item whose product has a produse_finite
			// link, so items without one are left out. A product linked to several stocks yields
			// several rows.
			java.sql.PreparedStatement ps = tm.getConnection().prepareStatement("select s.id, s.nume, u.nume, s.id_unitate, i.id_magazie, g.nume, i.cantitate, i.pret, s.sell_price, t.id, coalesce(t.valoare, 0) "
					+ "from intrari_furnizori f join intrari_furnizori_items i on i.id_intrare = f.id join produse_finite p on p.id_product = i.id_product join stocks s on s.id = p.id_stock "
					+ "left join unitati u on u.id = s.id_unitate left join magazii g on g.id = i.id_magazie left join subcategories c on c.id = s.id_subcategory left join tva t on t.id = c.id_tva where f.id_nir = ? order by f.id");
			ps.setInt(1, nirId);
			java.sql.ResultSet rs = ps.executeQuery();
			java.util.Vector<ro.ixsanix.contabilitate.NirEntryFull> v = new java.util.Vector<>();
			while (rs.next()) {
				ro.ixsanix.contabilitate.NirEntryFull e = new ro.ixsanix.contabilitate.NirEntryFull();
				e.setIngredientId(rs.getInt(1));
				e.setDenumireProdus(rs.getString(2));
				e.setUm(rs.getString(3));
				e.setIdUnit(rs.getInt(4));
				e.setIdMagazie(rs.getInt(5));
				e.setMagazie(rs.getString(6));
				e.setCant(rs.getDouble(7));
				e.setPpuc(rs.getDouble(8));
				e.setPpuv(rs.getDouble(9));
				e.setIdTva(rs.getInt(10));
				// A missing VAT rate gives 0 through coalesce. getInt on a null t.id also gives 0.
				e.setCotaTva(rs.getDouble(11));
				v.add(e);
			}
			return v;
		} finally {
			tm.release();
		}
	}

	/**
	 * First builds headers for issued invoices with status 1 and a dateadd within [start, stop).
	 * It then adds orders stopped in the same range that no invoice links to. Invoices come first,
	 * and each part is ordered by time, then id.
	 */
	public java.util.List<InvoiceHeader> findBetween(java.sql.Timestamp start, java.sql.Timestamp stop) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		java.util.List<InvoiceHeader> v = new java.util.ArrayList<>();
		java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("ddMMyy");
		try {
			// Keeps only the digits of numar, so "FA-0012" becomes 12. A number with no digits
			// becomes null through nullif, so h.number may be null.
			java.sql.PreparedStatement ps = tm.getConnection().prepareStatement("select f.id, f.id_client, f.serie_factura, nullif(regexp_replace(f.numar, '\\D', '', 'g'), '')::int, f.dateadd, f.scadenta, pj.cui, "
					+ "array(select id_order from facturi_emise_orders l where l.id_factura = f.id order by id_order)::text, coalesce((select min(o.id_casa) from orders o join facturi_emise_orders l on l.id_order = o.id where l.id_factura = f.id), 0) "
					+ "from facturi_emise f left join clienti c on c.id = f.id_client left join persoane_juridice pj on pj.id = c.idpersjuridica where f.status = 1 and f.dateadd >= ? and f.dateadd < ? order by f.dateadd, f.id");
			ps.setTimestamp(1, start);
			ps.setTimestamp(2, stop);
			java.sql.ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				InvoiceHeader h = new InvoiceHeader();
				h.invoiceId = rs.getInt(1);
				h.clientId = rs.getInt(2);
				h.series = rs.getString(3);
				// getObject is used so that a null number stays null instead of turning into 0.
				h.number = (Integer) rs.getObject(4);
				h.date = rs.getTimestamp(5);
				h.dueDate = rs.getTimestamp(6);
				// Strips non-digits from the CUI, so "RO123" becomes 123. A missing or digit-free
				// CUI gives null.
				String cui = rs.getString(7) == null ? "" : rs.getString(7).replaceAll("\\D", "");
				h.cui = cui.isEmpty() ? null : Long.valueOf(cui);
				// Parses the SQL array text: {3,7} gives orders 3 and 7. An invoice without orders
				// yields {}, which splits into one empty piece that is skipped.
				for (String id : rs.getString(8).replaceAll("[{}]", "").split(","))
					if (!id.isEmpty()) h.getOrderIds().add(Integer.valueOf(id));
				// The smallest id_casa among the linked orders, or 0 when there are none.
				h.locationId = rs.getInt(9);
				// The type depends only on whether any order is linked to the invoice.
				h.type = h.getOrderIds().isEmpty() ? ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument.FACTURA_FARA_BON_FISCAL : ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument.FACTURA_CU_BON_FISCAL;
				// Two-digit day, month and year with no separators.
				h.dateText = day.format(h.date);
				v.add(h);
			}
			ps = tm.getConnection().prepareStatement("select o.id, o.stop_time, o.cod_fiscal, coalesce(o.id_casa, 0), coalesce(c.cod, ''), date_trunc('day', o.stop_time) from orders o left join case_marcat c on c.id = o.id_casa "
					+ "where o.stop_time >= ? and o.stop_time < ? and not exists (select 1 from facturi_emise_orders l where l.id_order = o.id) order by o.stop_time, o.id");
			ps.setTimestamp(1, start);
			ps.setTimestamp(2, stop);
			rs = ps.executeQuery();
			while (rs.next()) {
				InvoiceHeader h = new InvoiceHeader();
				h.getOrderIds().add(rs.getInt(1));
				String cui = rs.getString(3) == null ? "" : rs.getString(3).replaceAll("\\D", "");
				// The type depends on whether the order's cod_fiscal contains any digit.
				h.type = cui.isEmpty() ? ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument.BON_FISCAL_FARA_CUI : ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument.BON_FISCAL_CU_CUI;
				h.cui = cui.isEmpty() ? null : Long.valueOf(cui);
				h.locationId = rs.getInt(4);
				h.locationCode = rs.getString(5);
				// dateText keeps the order's actual stop day, while date takes the day-truncated
				// value from date_trunc.
				h.dateText = day.format(rs.getTimestamp(2));
				h.date = rs.getTimestamp(6);
				// Only orders with a CUI get an invoiceId, the negated order id: order 15 gives
				// -15, kept apart from positive invoice ids.
				if (h.type == ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument.BON_FISCAL_CU_CUI)
					h.invoiceId = -h.getOrderIds().get(0);
				v.add(h);
			}
			return v;
		} finally {
			tm.release();
		}
	}

	/**
	 * Stores the initial value, VAT and total (value0, vat0, total0) and the current ones for one
	 * entry. The arguments bind in the statement's column order.
	 */
	public void updateAmounts(int id, double value0, double vat0, double total0, double value, double vat, double total) throws SQLException {
		java.sql.PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("update intrari_furnizori set valoare_initiala = ?, tva_initial = ?, total_initial = ?, valoare = ?, tva = ?, total = ? where id = ?");
		Object[] args = { value0, vat0, total0, value, vat, total, id };
		for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
		ps.execute();
	}

	/**
	 * Company name when present, otherwise last and first name joined and trimmed. nume Pop with
	 * no prenume gives "Pop".
	 */
	private static final String PARTNER = "coalesce(pj.denumire, trim(coalesce(pf.nume, '') || ' ' || coalesce(pf.prenume, '')))";
	private static final String PARTNER_JOIN = " left join persoane_juridice pj on pj.id = c.idpersjuridica left join persoane_fizice pf on pf.id = c.idpersfizica";

	/**
	 * Sums the item values of each supplier entry, and also splits them per VAT rate when a
	 * grouping key is present. Each -1 filter value turns its condition off.
	 */
	public java.util.Vector getSupplierEntries(java.util.Hashtable criteria, int whatToPrint) {
		java.util.Vector v = new java.util.Vector();
		// When grouping is off, the rate column is the constant -1 and t.valoare is left out of
		// the group by, so each entry yields one row.
		boolean byVat = criteria.get(DateRangeKeys.grouping) != null;
		// A missing type or VAT criterion becomes -1, which disables that filter.
		int type = criteria.get("Comanda Type") == null ? -1 : ((ro.ixsanix.stocks.StockLogic.COMANDA_TYPE) criteria.get("Comanda Type")).getIdTip();
		int vat = criteria.get(UiStrings.tva) == null ? -1 : ((VatRate) criteria.get(UiStrings.tva)).id;
		Object supplier = criteria.get("facturi_furnizor_key");
		TransactionManager tm = TransactionManager.getInstance();
		try {
			// Cost VAT is value times rate. Sale VAT is taken out of a VAT-inclusive sell price as
			// rate/(1+rate): with rate 0.19, a sale of 119 holds 19 VAT.
			java.sql.PreparedStatement ps = tm.getConnection().prepareStatement("select " + PARTNER + ", coalesce(pj.cui, ''), coalesce(f.serie, '') || coalesce(f.numar, ''), f.data, "
					+ (byVat ? "coalesce(t.valoare, 0)" : "-1") + ", sum(i.cantitate * i.pret), sum(i.cantitate * i.pret * coalesce(t.valoare, 0)), sum(i.cantitate * coalesce(s.sell_price, 0)), "
					+ "sum(i.cantitate * coalesce(s.sell_price, 0) * coalesce(t.valoare, 0) / (1 + coalesce(t.valoare, 0))) "
					+ "from intrari_furnizori f join intrari_furnizori_items i on i.id_intrare = f.id left join stocks s on s.id = (select min(id_stock) from produse_finite where id_product = i.id_product) "
					+ "left join subcategories sc on sc.id = s.id_subcategory left join tva t on t.id = sc.id_tva left join clienti c on c.id = f.id_client" + PARTNER_JOIN
					+ " where f.data >= ? and f.data < ? and (i.id_magazie = ? or ? = -1) and (f.comanda_type = ? or ? = -1) and (t.id = ? or ? = -1) and (f.id_client = ? or ? = -1)"
					+ " and (? = -1 or (? = 2) = exists (select 1 from produse_finite p where p.id_stock = s.id)) group by f.id, pj.denumire, pf.nume, pf.prenume, pj.cui" + (byVat ? ", t.valoare" : "") + " order by f.data, f.id");
			// Each filter value is bound twice, to match the "(column = ? or ? = -1)" pattern.
			// START and STOP must be Dates. id_magazie and finit_ingredient are bound as found, so
			// they must be present: -1 disables each. A finit_ingredient of 2 keeps only stocks
			// that have a produse_finite link, and any other value keeps only those without one.
			Object[] args = { new java.sql.Timestamp(((java.util.Date) criteria.get(DateRangeKeys.START)).getTime()), new java.sql.Timestamp(((java.util.Date) criteria.get(DateRangeKeys.STOP)).getTime()),
					criteria.get("id_magazie"), criteria.get("id_magazie"), type, type, vat, vat, supplier == null ? -1 : supplier, supplier == null ? -1 : supplier, criteria.get("finit_ingredient"), criteria.get("finit_ingredient") };
			for (int i = 0; i < args.length; i++) ps.setObject(i + 1, args[i]);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				IntrareFurnizor e = new IntrareFurnizor();
				e.furnizor = rs.getString(1);
				e.cui = rs.getString(2);
				e.factura = rs.getString(3);
				e.data = rs.getTimestamp(4);
				e.cotaTva = rs.getDouble(5);
				e.valFurnizor = rs.getDouble(6);
				e.tvaFurnizor = rs.getDouble(7);
				// Supplier total is value plus VAT: 100 plus 19 gives 119.
				e.totalFurnizor = e.valFurnizor + e.tvaFurnizor;
				e.valVz = rs.getDouble(8);
				e.tva = rs.getDouble(9);
				// Markup is sale value minus sale VAT minus cost: 119 - 19 - 80 gives 20.
				e.adaos = e.valVz - e.tva - e.valFurnizor;
				v.add(e);
			}
		} catch (SQLException e) {
			// On failure the error is logged, and the rows gathered so far are returned.
			Logger.logException(this, e);
		} finally {
			tm.release();
		}
		return v;
	}

	/**
	 * Builds one summary row per client whose status is not 2, ordered by partner name. Grupuri
	 * must be a String: empty keeps all clients, otherwise it is a comma-separated list of group
	 * ids to match.
	 */
	public static java.util.Vector filterRows(java.util.Hashtable criteria, int whatToPrint) {
		java.util.Vector v = new java.util.Vector();
		TransactionManager tm = TransactionManager.getInstance();
		try {
			// deIncasat sums issued invoices with plata = 0 minus their recorded payments. Issued
			// totals count only status_factura 2, 3 and 4.
			java.sql.PreparedStatement ps = tm.getConnection().prepareStatement("select " + PARTNER + ", "
					+ "coalesce((select sum(e.total_general) from facturi_emise e where e.id_client = c.id and e.status = 1 and e.status_factura in (2, 3, 4)), 0), "
					+ "coalesce((select sum(f.total) from intrari_furnizori f where f.id_client = c.id), 0), "
					+ "coalesce((select sum(e.total_general - coalesce((select sum(suma) from fisa_plati p where p.id_factura_emisa = e.id), 0)) from facturi_emise e where e.id_client = c.id and e.status = 1 and e.status_factura in (2, 3, 4) and e.plata = 0), 0) "
					+ "from clienti c" + PARTNER_JOIN + " where coalesce(c.status, 1) <> 2 and (? = '' or c.id in (select id_client from clienti_grupuri where id_grup::text = any(string_to_array(?, ',')))) order by 1");
			ps.setString(1, (String) criteria.get("Grupuri"));
			ps.setString(2, (String) criteria.get("Grupuri"));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Clients with neither issued nor received totals are skipped.
				if (rs.getDouble(2) == 0 && rs.getDouble(3) == 0) continue;
				SummaryRow r = new SummaryRow();
				r.partener = rs.getString(1);
				r.facturiEmise = rs.getDouble(2);
				r.facturiPrimite = rs.getDouble(3);
				r.deIncasat = rs.getDouble(4);
				r.dePlata = r.facturiPrimite;
				v.add(r);
			}
		} catch (SQLException e) {
			Logger.logException(FacturaRepository.class.getName(), e);
		} finally {
			tm.release();
		}
		return v;
	}

	/**
	 * Reloads the VAT-payer client ids from the groups listed in the
	 * pers_juridice_groups_platitor_tva setting. It fills a fresh set first and only then replaces
	 * the field.
	 */
	public static void ensureLoaded() {
		Set<Integer> ids = new HashSet<>();
		try {
			ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select id_client from clienti_grupuri where id_grup::text = "
					+ "any(string_to_array((select value from settings where name = 'pers_juridice_groups_platitor_tva'), ','))").executeQuery();
			while (rs.next()) ids.add(rs.getInt(1));
		} catch (SQLException e) {
			// On a SQL failure the error is logged, and whatever ids were read before it still
			// replace the set.
			Logger.logException(FacturaRepository.class.getName(), e);
		}
		vatEnabledClients = ids;
	}

	/**
	 * Returns false for every client until ensureLoaded has run.
	 */
	public static boolean isVatEnabled(int clientId) {
		return vatEnabledClients.contains(clientId);
	}
}
