package ro.ixsanix.stocks;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.contabilitate.NirEntryFull;
import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Logger;

import unnamed.AppSettings;
import unnamed.BarcodeListener;
import unnamed.BaseModule;
import unnamed.DatabaseConnection;
import unnamed.DateStampedNumber;
import unnamed.DialogUtils;
import unnamed.ProductCatalog;
import unnamed.SqlFunction;
import unnamed.UiStrings;
import unnamed.StockRow;
import unnamed.TransactionManager;
import unnamed.UnitEntity;
import unnamed.Warehouse;

/**
 * Singleton over the stock tables. Most methods run in the current thread's TransactionManager
 * transaction and finish it through end().
 */
public class StockLogic extends BaseModule {

	private static StockLogic instance;
	public final TransactionManager transaction = TransactionManager.getInstance();

	public interface RowQuantityListener {
		void add(int stockId, double quantity, String itemName, boolean purge) throws SQLException;
	}

	/**
	 * idTip is the value stored in miscari_stoc.comanda_type. Stock sums here count only
	 * comanda_type 1 (EFECTUAT).
	 */
	public enum COMANDA_TYPE {
		EFECTUAT(1), TEMPORARA(2), COMANDA_FERMA(3);

		private final int idTip;

		COMANDA_TYPE(int idTip) {
			this.idTip = idTip;
		}

		public int getIdTip() {
			return idTip;
		}
	}

	public static Vector getComandaTypes() {
		return new Vector(java.util.Arrays.asList(COMANDA_TYPE.values()));
	}

	public enum STOCK_IMPORT_TYPE {
		UPDATE_BY_NAME
	}

	public enum APROVIZIONARE_STATUS {
	}

	/**
	 * With UPDATE_BY_NAME, a product with the same name is reused; otherwise a new product, stock
	 * and link are created. Everything commits together or rolls back. On failure the product id
	 * is not added to productIds.
	 */
	public final void importProduct(String name, int unitId, int categoryId, int warehouseId, double price, Vector<String> barcodes, java.util.Date date, STOCK_IMPORT_TYPE type,
			Vector productIds) {
		ro.ixsanix.nomenclatura.Product p = type == STOCK_IMPORT_TYPE.UPDATE_BY_NAME ? unnamed.ProductCatalog.getInstance().findByName(name) : null;
		unnamed.CategoryRecord category = unnamed.ProductCatalog.getInstance().getCategory(categoryId);
		String unitName = unnamed.UnitRegistry.getInstance().getUnit(unitId).unitName;
		boolean ok = false;
		try {
			StockDao dao = getStockDao();
			if (p == null) {
				p = createProduct(category, price, name, barcodes, unitName);
			}
			// -1 when the product has no linked stock. The update below then changes no row.
			int stockId = findStockId(p.getId());
			dao.update("update stocks set sell_price = ?, id_unitate = ?, id_subcategory = ? where id = ?", price, unitId, categoryId, stockId);
			// A fisa_stoc row is added only for a positive warehouse id and only when it is
			// missing, so repeated imports create no duplicates.
			if (warehouseId > 0 && !dao.query("select 1 from fisa_stoc where id_stock = ? and id_magazie = ?", stockId, warehouseId).next()) {
				dao.update("insert into fisa_stoc(id_stock, id_magazie) values(?, ?)", stockId, warehouseId);
			}
			savePriceChange(stockId, price, new Timestamp(date.getTime()));
			productIds.add(p.getId());
			ok = true;
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			end(ok);
		}
	}

	public final Warehouse findWarehouse(String name) {
		for (Warehouse w : getWarehouses()) {
			// The name is trimmed and compared without case, and only active warehouses are
			// searched. A null name throws.
			if (w.name.equalsIgnoreCase(name.trim())) {
				return w;
			}
		}
		return null;
	}

	public static synchronized StockLogic getInstance() {
		if (instance == null) {
			instance = new StockLogic();
		}
		return instance;
	}

	public final synchronized StockDao getStockDao() {
		DatabaseConnection c = transaction.getConnection();
		StockDao dao;
		// Registers the DAO on this connection until getDao returns it, so each connection gets
		// its own StockDao.
		while ((dao = (StockDao) transaction.getDao(StockDao.class, c)) == null) {
			transaction.register(StockDao.class.getName(), c);
		}
		return dao;
	}

	/**
	 * Commits on success and rolls back otherwise. Release always follows, even when commit or
	 * rollback throws.
	 */
	private void end(boolean ok) {
		try {
			if (ok) {
				transaction.commit();
			} else {
				transaction.rollback();
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		transaction.release();
	}

	private interface StockWork {
		void run(StockDao dao) throws SQLException;
	}

	/**
	 * Runs work in the thread's transaction: commits when it completes, logs and rolls back when it throws; true when committed.
	 */
	private boolean write(StockWork work) {
		boolean ok = false;
		try {
			work.run(getStockDao());
			ok = true;
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			end(ok);
		}
		return ok;
	}

	/**
	 * Runs a query in its own transaction and maps its ResultSet; on SQLException logs it and returns the fallback.
	 */
	private <T> T read(T fallback, SqlFunction<ResultSet, T> mapper, String sql, Object... args) {
		try {
			return mapper.apply(getStockDao().query(sql, args));
		} catch (SQLException e) {
			Logger.logException(this, e);
			return fallback;
		} finally {
			// end(true) also runs after a logged failure, so a read always commits and releases
			// the thread's transaction.
			end(true);
		}
	}

	/**
	 * Adds one element per row to target, which is returned also when the query fails (with the rows read until then).
	 */
	private <E, C extends java.util.Collection<E>> C rows(C target, SqlFunction<ResultSet, E> row, String sql, Object... args) {
		return read(target, rs -> {
			while (rs.next()) {
				target.add(row.apply(rs));
			}
			return target;
		}, sql, args);
	}

	private static Warehouse warehouse(ResultSet rs) throws SQLException {
		Warehouse w = new Warehouse();
		w.warehouseId = rs.getInt("id");
		w.name = rs.getString("nume");
		w.code = rs.getString("cod");
		w.address = rs.getString("adresa");
		w.phone = rs.getString("telefon");
		w.email = rs.getString("email");
		w.active = rs.getBoolean("activ");
		w.fiscalCode = rs.getString("cif");
		w.cityName = rs.getString("oras");
		return w;
	}

	/**
	 * Uses the current transaction's connection and neither commits nor releases it. The caller
	 * must end the transaction. The result is -1 when no link exists.
	 */
	public final int findStockId(int productId) throws SQLException {
		PreparedStatement ps = transaction.getConnection().prepareStatement("select id_stock from produse_finite where id_product = ?");
		ps.setInt(1, productId);
		ResultSet rs = ps.executeQuery();
		return rs.next() ? rs.getInt(1) : -1;
	}

	/**
	 * -1 when the stock does not exist or has no id_valuta.
	 */
	public final int findValuteId(int stockId) throws SQLException {
		PreparedStatement ps = transaction.getConnection().prepareStatement("select coalesce(id_valuta, -1) from stocks where id = ?");
		ps.setInt(1, stockId);
		ResultSet rs = ps.executeQuery();
		return rs.next() ? rs.getInt(1) : -1;
	}

	/**
	 * The SQL splits the joined ids on ',' and casts them to int[], so they must arrive as text
	 * such as "3,7". A product with several stocks maps to its smallest stock id. Products without
	 * links are absent from the map.
	 */
	public final java.util.Map<Integer, Integer> getStocksByProducts(Integer[] productIds) {
		java.util.Map<Integer, Integer> m = new java.util.HashMap<>();
		return read(m, rs -> {
			while (rs.next()) m.put(rs.getInt(1), rs.getInt(2));
			return m;
		}, "select id_product, min(id_stock) from produse_finite where id_product = any(string_to_array(?, ',')::int[]) group by id_product", unnamed.StringUtils.join(java.util.Arrays.asList(productIds)));
	}

	public final boolean isMarfa(int stockId) {
		// false when the stock is missing, its type is not MARFA, or the query fails.
		return read(false, rs -> rs.next() && "MARFA".equals(rs.getString(1)), "select t.tip_stoc from stocks s join tipuri_articole t on t.id = s.id_tip_articol where s.id = ?", stockId);
	}

	public final Vector<Warehouse> getWarehouses() {
		return rows(new Vector<Warehouse>(), StockLogic::warehouse, "select * from magazii where activ order by id");
	}

	public final Warehouse getWarehouse(int id) {
		return read(null, rs -> rs.next() ? warehouse(rs) : null, "select * from magazii where id = ?", id);
	}

	/**
	 * Without an inventory, rows reflect live stock. scriptic is the sum of comanda_type 1
	 * movements up to date, and productId is the smallest linked product or -1. With an inventory,
	 * its saved lines are returned, warehouseId and date are ignored, and productId is -1. For
	 * both ids, -1 means no filter.
	 */
	public final Vector<StockRow> loadInventoryRows(int warehouseId, Timestamp date, DateStampedNumber inventar, int categoryId, int whatToPrint) {
		SqlFunction<ResultSet, StockRow> mapper = rs -> {
			StockRow row = new StockRow();
			row.stockId = rs.getInt("id");
			row.label = rs.getString("nume");
			row.warehouseId = rs.getInt("id_magazie");
			row.unitPrice = rs.getDouble("sell_price");
			row.productId = rs.getInt("id_product");
			row.scripticQuantity = rs.getDouble("scriptic");
			row.factualQuantity = rs.getDouble("faptic");
			row.recalculate();
			return row;
		};
		if (inventar == null) {
			return rows(new Vector<StockRow>(), mapper, "select s.id, s.nume, s.id_magazie, s.sell_price, s.faptic,"
					+ " coalesce((select sum(cantitate) from miscari_stoc m where m.id_stock = s.id and m.comanda_type = 1 and m.data <= ?), 0) scriptic,"
					+ " coalesce((select min(id_product) from produse_finite p where p.id_stock = s.id), -1) id_product"
					+ " from stocks s where (s.id_magazie = ? or ? = -1) and (s.id_subcategory = ? or ? = -1) order by s.nume",
					date, warehouseId, warehouseId, categoryId, categoryId);
		}
		return rows(new Vector<StockRow>(), mapper, "select s.id, s.nume, s.id_magazie, s.sell_price, l.faptic, l.scriptic, -1 id_product"
				+ " from inventare_linii l join stocks s on s.id = l.id_stock where l.id_inventar = ?"
				+ " and (s.id_subcategory = ? or ? = -1) order by s.nume", inventar.sequenceNumber, categoryId, categoryId);
	}

	/**
	 * Commits and releases immediately, which ends any transaction the caller had open on this
	 * thread.
	 */
	public final void addFapticQuantity(int stockId, int productId, double quantity, boolean purge) throws SQLException {
		try {
			getStockDao().update("update stocks set faptic = faptic + ? where id = ?", quantity, stockId);
			transaction.commit();
		} finally {
			transaction.release();
		}
	}

	public final void saveFapticQuantity(int stockId, int warehouseId, double quantity) {
		// Only a stock belonging to warehouseId is changed.
		write(dao -> dao.update("update stocks set faptic = ? where id = ? and id_magazie = ?", quantity, stockId, warehouseId));
	}

	public final void updateFapticQuantity(int stockId, int warehouseId, double quantity, boolean add) throws SQLException {
		// With add, faptic 5 and quantity 2 give 7; without add, they give 2. No commit happens
		// here, so the caller must end the transaction.
		getStockDao().update("update stocks set faptic = (case when ? then faptic else 0 end) + ? where id = ? and id_magazie = ?", add, quantity, stockId, warehouseId);
	}

	/**
	 * Each line is stored, and the gap faptic minus scriptic is written as an INVENTAR movement at
	 * the inventory date. For example, scriptic 10 and faptic 8 write -2.
	 */
	private void insertInventoryRows(StockDao dao, int id, Timestamp date, Vector rows) throws SQLException {
		for (Object o : rows) {
			StockRow row = (StockRow) o;
			dao.update("insert into inventare_linii(id_inventar, id_stock, scriptic, faptic) values(?, ?, ?, ?)", id, row.stockId, row.scripticQuantity, row.factualQuantity);
			// Exactly equal quantities write no movement.
			if (row.factualQuantity != row.scripticQuantity) {
				dao.update("insert into miscari_stoc(id_stock, data, cantitate, pret, document, id_inventar) values(?, ?, ?, ?, 'INVENTAR', ?)",
						row.stockId, date, row.factualQuantity - row.scripticQuantity, row.unitPrice, id);
			}
		}
	}

	/**
	 * Terminal items are matched to stock rows by product code. Rows without a match keep the
	 * faptic read from stocks, and if a code repeats, the last item wins. A missing date means
	 * now. The result is false only when the warehouse has no stock rows.
	 */
	public final boolean saveInventory(InventoryFromTerminalContainer container) {
		Timestamp date = new Timestamp(container.getInventoryDate() != null ? container.getInventoryDate().getTime() : System.currentTimeMillis());
		Vector<StockRow> rows = loadInventoryRows(container.getMagazieLocalaId(), date, null, -1, 0);
		for (StockRow row : rows) {
			String code = unnamed.StockService.getInstance().getProductCode(row.productId);
			for (InventoryFromTerminalItem item : container) {
				if (item.getExternalCode().equals(code)) {
					row.factualQuantity = item.getQty();
				}
			}
		}
		if (rows.isEmpty()) {
			return false;
		}
		saveInventory(container.getMagazieLocalaId(), rows, date, false, 0);
		return true;
	}

	/**
	 * Header, lines, movements and the reset of faptic to 0 for the whole warehouse run in one
	 * transaction. Listeners are notified even if it rolled back.
	 */
	public final void saveInventory(int warehouseId, Vector rows, Timestamp date, boolean print, int whatToPrint) {
		write(dao -> {
			int id = dao.insert("insert into inventare(id_magazie, data) values(?, ?)", warehouseId, date);
			insertInventoryRows(dao, id, date, rows);
			dao.clearFaptic(warehouseId);
		});
		notifyListeners(26);
	}

	/**
	 * The old movements and lines are deleted and then rebuilt with the new date, all in one
	 * transaction.
	 */
	public final void updateInventory(int id, java.awt.Component parent, Timestamp oldDate, Timestamp date, Vector rows, boolean print, int whatToPrint) {
		write(dao -> {
			dao.update("delete from miscari_stoc where id_inventar = ?", id);
			dao.update("delete from inventare_linii where id_inventar = ?", id);
			dao.update("update inventare set data = ? where id = ?", date, id);
			insertInventoryRows(dao, id, date, rows);
		});
		notifyListeners(26);
	}

	/**
	 * Movements and lines are removed before the inventare row, all in one transaction.
	 */
	public final void deleteInventory(int id) {
		write(dao -> {
			dao.update("delete from miscari_stoc where id_inventar = ?", id);
			dao.update("delete from inventare_linii where id_inventar = ?", id);
			dao.update("delete from inventare where id = ?", id);
		});
		notifyListeners(26);
	}

	public final Vector<DateStampedNumber> getInventories(int warehouseId) {
		return rows(new Vector<DateStampedNumber>(), rs -> {
			DateStampedNumber d = new DateStampedNumber();
			d.sequenceNumber = rs.getInt("id");
			d.date = rs.getTimestamp("data");
			d.locationId = rs.getInt("id_magazie");
			return d;
		}, "select * from inventare where id_magazie = ? order by data desc", warehouseId);
	}

	/**
	 * Each line holds code, quantity and an optional name, separated by ';', ',' or tab. For
	 * example, "123;4.5;Faina" gives ("123", 4.5, "Faina"). Because ',' separates fields,
	 * quantities need a decimal point. Lines with fewer than two fields are skipped. The first
	 * failure stops the file, and rows already passed to reader stay applied.
	 */
	private static void readCounts(File file, RowReader reader) {
		try {
			for (String line : Files.readAllLines(file.toPath())) {
				String[] f = line.trim().split("[;,\t]");
				if (f.length >= 2) {
					reader.read(f[0].trim(), Double.parseDouble(f[1].trim()), f.length > 2 ? f[2].trim() : "");
				}
			}
		} catch (IOException | SQLException | NumberFormatException e) {
			Logger.logException(StockLogic.class, e);
		}
	}

	private interface RowReader {
		void read(String code, double quantity, String name) throws SQLException;
	}

	public final void importFile(File file, BarcodeListener listener) {
		readCounts(file, (code, quantity, name) -> listener.onBarcodeRead(code, quantity, name, false));
	}

	/**
	 * Expects a JSON array of objects with barcode, quantity and name. A missing or non-numeric
	 * quantity stops the import at that element.
	 */
	public final void importStockFile(File file, BarcodeListener listener) {
		try {
			for (Object o : new com.google.gson.Gson().fromJson(new String(Files.readAllBytes(file.toPath()), "UTF-8"), java.util.List.class)) {
				java.util.Map m = (java.util.Map) o;
				listener.onBarcodeRead((String) m.get("barcode"), ((Number) m.get("quantity")).doubleValue(), (String) m.get("name"), false);
			}
		} catch (IOException | SQLException | RuntimeException e) {
			Logger.logException(this, e);
		}
	}

	public final Vector<UnitEntity> getPosInventories(int warehouseId) {
		Vector<UnitEntity> v = new Vector<>();
		// Folder is <posInventoryFolder, default "inventar">/<warehouseId>, for example
		// "inventar/3". A missing folder gives an empty vector. unitId is the file's index in the
		// listing.
		File[] files = new File(AppSettings.getInstance().getString("posInventoryFolder", "inventar"), String.valueOf(warehouseId)).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			UnitEntity u = new UnitEntity();
			u.fullName = files[i].getPath();
			u.unitId = i;
			u.sortOrder = i;
			v.add(u);
		}
		return v;
	}

	public final void importPosInventory(UnitEntity inventory, RowQuantityListener listener) {
		// The code must be an integer stock id. Any other code throws NumberFormatException, which
		// readCounts logs before stopping.
		readCounts(new File(inventory.fullName), (code, quantity, name) -> listener.add(Integer.parseInt(code), quantity, name, false));
	}

	/**
	 * Returns stocks with a movement in (since, now] that no export at or after that movement
	 * covers. Quantity is rounded to decimals, value is at the current sell price, and each row is
	 * stamped with now. At most chunkSize rows are returned, ordered by id. Stocks with no
	 * comanda_type 1 movement up to now are left out by the inner join.
	 */
	public final Vector getStockHistory(java.util.Date now, java.util.Date since, int chunkSize, int decimals) {
		Vector<unnamed.StockLevelSnapshot> v = new Vector<>();
		write(dao -> {
			Timestamp to = new Timestamp(now.getTime());
			ResultSet rs = dao.query("select s.id, round(coalesce(sum(m.cantitate), 0)::numeric, ?) q, round((coalesce(sum(m.cantitate), 0) * coalesce(s.sell_price, 0))::numeric, 2) val"
					+ " from stocks s join miscari_stoc m on m.id_stock = s.id and m.comanda_type = 1 and m.data <= ? where exists (select 1 from miscari_stoc x where x.id_stock = s.id and x.data > ? and x.data <= ?"
					+ " and not exists (select 1 from stoc_momentan_export e where e.id_stock = s.id and e.data >= x.data)) group by s.id, s.sell_price order by s.id limit ?",
					decimals, to, new Timestamp(since.getTime()), to, chunkSize);
			while (rs.next()) {
				unnamed.StockLevelSnapshot row = new unnamed.StockLevelSnapshot();
				row.date = to;
				row.stockId = rs.getInt("id");
				row.quantity = rs.getDouble("q");
				row.value = rs.getDouble("val");
				v.add(row);
			}
		});
		return v;
	}

	/**
	 * Rows should come from getStockHistory. Their date marks movements up to it as exported, so
	 * those stocks return only after a later movement.
	 */
	public final void markExported(java.util.List rows) {
		write(dao -> {
			for (Object o : rows) {
				dao.update("insert into stoc_momentan_export(id_stock, data) values(?, ?)", ((unnamed.StockLevelSnapshot) o).stockId, ((unnamed.StockLevelSnapshot) o).date);
			}
		});
	}
	public final Stock getStock(int id) {
		return read(null, rs -> rs.next() ? stock(rs) : null, "select * from stocks where id = ?", id);
	}

	public final boolean hasSalePrice(int stockId) {
		return exists("select 1 from stocks where id = ? and sell_price > 0", stockId);
	}

	/**
	 * produced = counted quantity from rows minus scriptic at currentDate, and only positive
	 * values give an entry. For example, counted 12 and scriptic 10 give 2. The price is the
	 * average of incoming movements in (previousDate, currentDate], so 5 at 10 plus 5 at 12 gives
	 * 11. Without such movements it falls back to sell_price, and nullif avoids dividing by zero.
	 */
	public final Vector generateNirEntries(java.util.Date previousDate, java.util.Date currentDate, java.util.Hashtable<Integer, StockRow> rows, Vector<String> excludedUnits, Vector<String> excludedCategories, Warehouse warehouse) {
		Vector entries = new Vector();
		return read(entries, rs -> {
			while (rs.next()) {
				StockRow row = rows.get(rs.getInt("id"));
				double produced = row == null ? 0 : row.factualQuantity - rs.getDouble("scriptic");
				if (produced > 0 && !excludedUnits.contains(rs.getString("um")) && !excludedCategories.contains(rs.getString("categorie"))) {
					NirEntryFull nir = new NirEntryFull();
					nir.setIngredientId(row.stockId);
					nir.setDenumireProdus(rs.getString("nume"));
					nir.setUm(rs.getString("um"));
					nir.setIdUnit(rs.getInt("id_unitate"));
					nir.setIdMagazie(warehouse.warehouseId);
					nir.setMagazie(warehouse.name);
					nir.setCant(produced);
					nir.setPpuc(rs.getDouble("pret"));
					entries.add(nir);
				}
			}
			return entries;
		}, "select s.id, s.nume, s.id_unitate, u.nume um, c.label categorie,"
				+ " coalesce((select sum(cantitate) from miscari_stoc m where m.id_stock = s.id and m.comanda_type = 1 and m.data <= ?), 0) scriptic,"
				+ " coalesce((select sum(cantitate * pret) / nullif(sum(cantitate), 0) from miscari_stoc m where m.id_stock = s.id and m.cantitate > 0 and m.comanda_type = 1 and m.data > ? and m.data <= ?), s.sell_price) pret"
				+ " from stocks s left join unitati u on u.id = s.id_unitate left join subcategories c on c.id = s.id_subcategory where s.id_magazie = ?",
				new Timestamp(currentDate.getTime()), new Timestamp(previousDate.getTime()), new Timestamp(currentDate.getTime()), warehouse.warehouseId);
	}
	public final RecipeConverter recipeConverter = new RecipeConverter();

	public class RecipeConverter {
		/**
		 * Unlinks the stock from every product, optionally adds it to productId's recipe, and
		 * optionally deletes the stock and its fisa_stoc rows. It all runs in one transaction, and
		 * the result is true when committed.
		 */
		public boolean convert(int stockId, int productId, double quantity, boolean deleteStock, boolean addToRecipe, java.awt.Component parent) {
			return write(dao -> {
				dao.update("delete from produse_finite where id_stock = ?", stockId);
				if (addToRecipe) {
					dao.update("insert into retete(id_product, id_stock, cantitate) values(?, ?, ?)", productId, stockId, quantity);
				}
				if (deleteStock) {
					dao.update("delete from fisa_stoc where id_stock = ?", stockId);
					dao.update("delete from stocks where id = ?", stockId);
				}
			});
		}
	}

	/**
	 * false when there is no row or the query fails.
	 */
	private boolean exists(String sql, Object... args) {
		return read(false, ResultSet::next, sql, args);
	}

	/**
	 * 0 when there is no row, the value is SQL null, or the query fails.
	 */
	private double number(String sql, Object... args) {
		return read(0.0, rs -> rs.next() ? rs.getDouble(1) : 0, sql, args);
	}

	/**
	 * Uses the current transaction without committing, so the caller ends it. An outgoing quantity
	 * of 3 is stored as -3.
	 */
	public final void applyMovement(int warehouseId, int stockId, double quantity, int itemId, Timestamp date, String document, boolean isOut,
			boolean inventory, COMANDA_TYPE type, int invoiceId) throws SQLException {
		PreparedStatement ps = transaction.getConnection().prepareStatement("insert into miscari_stoc (id_stock, data, cantitate, document, id_factura) values (?, ?, ?, ?, ?)");
		ps.setInt(1, stockId);
		ps.setTimestamp(2, date);
		ps.setDouble(3, isOut ? -quantity : quantity);
		ps.setString(4, document);
		ps.setInt(5, invoiceId);
		ps.execute();
	}

	/**
	 * Only invoice movements with exactly this timestamp are removed.
	 */
	public final void revertStock(Vector productIds, Timestamp date) throws SQLException {
		PreparedStatement ps = transaction.getConnection().prepareStatement("delete from miscari_stoc where data = ? and id_factura is not null and id_stock in (select id_stock from produse_finite where id_product = any(?))");
		ps.setTimestamp(1, date);
		ps.setArray(2, transaction.getConnection().createArray("int", productIds));
		ps.execute();
	}

	public final boolean isFinishedProduct(int stockId) {
		return exists("select 1 from produse_finite where id_stock = ?", stockId);
	}

	/**
	 * Sum of all comanda_type 1 movements, at any date.
	 */
	public final double getAvailableQuantity(int stockId) {
		return number("select coalesce(sum(cantitate), 0) from miscari_stoc where id_stock = ? and comanda_type = 1", stockId);
	}

	/**
	 * Adds up every stock with the same name as stockId, in warehouseId, or in all warehouses when
	 * it is -1.
	 */
	public final double getStockQuantity(int stockId, int warehouseId) {
		return number("select coalesce(sum(m.cantitate), 0) from miscari_stoc m join stocks s on s.id = m.id_stock"
				+ " where m.comanda_type = 1 and s.nume = (select nume from stocks where id = ?) and (s.id_magazie = ? or ? = -1)", stockId, warehouseId, warehouseId);
	}

	public final Product getProduct(int stockId) {
		// A stock with no linked product gives SQL null, read as 0, so getProduct receives 0.
		return ProductCatalog.getInstance().getProduct((int) number("select min(id_product) from produse_finite where id_stock = ?", stockId));
	}

	/**
	 * Creates a product named name in the stock's subcategory with status 1 and links it. Catalog
	 * listeners are notified even if the write rolled back.
	 */
	public final void convertToFinished(int stockId, String name) {
		write(dao -> {
			int productId = dao.insert("insert into products(label, status, id_subcategory) select ?, 1, id_subcategory from stocks where id = ?", name, stockId);
			dao.linkProduct(productId, stockId, false);
		});
		ProductCatalog.getInstance().notifyListeners(1);
	}

	public final void convertToRaw(int stockId) {
		write(dao -> dao.update("delete from produse_finite where id_stock = ?", stockId));
	}

	public final Vector<String> getUsage(int stockId) {
		return rows(new Vector<String>(), rs -> rs.getString(1) + " : " + rs.getDouble(2),
				"select p.label, r.cantitate from retete r join products p on p.id = r.id_product where r.id_stock = ? order by p.label", stockId);
	}

	public static String describeUsage(Vector<String> usage) {
		return usage.isEmpty() ? "Nu este folosit in retete" : String.join("\n", usage);
	}

	/**
	 * Refused with a message while the stock is used in recipes. Otherwise links, warehouse rows,
	 * movements and the stock itself are deleted in one transaction.
	 */
	public final boolean delete(int stockId, java.awt.Component parent) {
		Vector<String> usage = getUsage(stockId);
		if (!usage.isEmpty()) {
			DialogUtils.showError(parent, describeUsage(usage), UiStrings.nuPotContinua);
			return false;
		}
		return write(dao -> {
			dao.update("delete from produse_finite where id_stock = ?", stockId);
			dao.update("delete from fisa_stoc where id_stock = ?", stockId);
			dao.update("delete from miscari_stoc where id_stock = ?", stockId);
			dao.update("delete from stocks where id = ?", stockId);
		});
	}
	public final void updateStock(int stockId, String name, double price) {
		write(dao -> dao.update("update stocks set nume = ?, sell_price = ? where id = ?", name, price, stockId));
	}

	public final java.util.List<unnamed.StockTotals> getStockTotals(int warehouseId) {
		return rows(new java.util.ArrayList<unnamed.StockTotals>(), rs -> {
			unnamed.StockTotals t = new unnamed.StockTotals();
			t.stockId = rs.getInt(1);
			t.productName = rs.getString(2);
			t.quantity = rs.getDouble(3);
			return t;
		}, "select s.id, s.nume, coalesce((select sum(cantitate) from miscari_stoc m where m.id_stock = s.id and m.comanda_type = 1), 0) from stocks s where s.id_magazie = ?", warehouseId);
	}

	/**
	 * Runs in the caller's transaction and does not end it. The result is -1 when no link exists.
	 */
	public final int getStockId(int productId) throws SQLException {
		ResultSet rs = getStockDao().query("select id_stock from produse_finite where id_product = ?", productId);
		return rs.next() ? rs.getInt(1) : -1;
	}

	public final void setStockPrice(int stockId, double price) throws SQLException {
		getStockDao().updatePrice(stockId, price);
	}

	/**
	 * Runs in the caller's transaction without committing. The product code is max+1, and the
	 * product is read back by that code. The unit is found by name or created. id_tip_articol
	 * stores the ordinal of MARFA, so reordering TIP_STOCK_DEVER changes the stored type.
	 */
	public final ro.ixsanix.nomenclatura.Product createProduct(unnamed.CategoryRecord category, double price, String name, Vector<String> barcodes, String unitName) throws SQLException {
		ro.ixsanix.nomenclatura.db.CategoriesImpl products = unnamed.ProductCatalog.getInstance().getDao();
		int code = products.getMaxProductCode() + 1;
		products.insertProduct(name, name, "", "", "", code, category.id, false, false, null);
		ro.ixsanix.nomenclatura.Product product = products.getProductByCode(code);
		StockDao dao = getStockDao();
		ResultSet rs = dao.query("select id from unitati where nume = ?", unitName);
		int unit = rs.next() ? rs.getInt(1) : dao.insert("insert into unitati(nume) values(?)", unitName);
		int stockId = dao.insert("insert into stocks(nume, sell_price, id_unitate, id_subcategory, id_tip_articol) values(?, ?, ?, ?, ?)", name, price, unit, category.id, TIP_STOCK_DEVER.MARFA.ordinal());
		dao.linkProduct(product.getId(), stockId, false);
		for (String barcode : barcodes) {
			products.addBarcode(product.getId(), barcode);
		}
		return product;
	}
	public final Vector<Stock> getStocks() {
		return rows(new Vector<Stock>(), StockLogic::stock, "select * from stocks order by nume");
	}

	private static Stock stock(ResultSet rs) throws SQLException {
		return new Stock(rs.getInt("id"), rs.getString("nume"), rs.getInt("id_unitate"), rs.getInt("id_tip_articol"));
	}

	public final Vector getSuppliers() {
		return unnamed.ClientManager.getInstance().getAllClients();
	}

	public final Vector<StockRow> findStocks(Integer warehouseId, java.util.List stockIds, Integer subcategoryId, Integer supplierId, Integer articleType, int whatToPrint, String comandaTypes, java.util.Date toDate) {
		Vector<StockRow> v = new Vector<>();
		// A null comandaTypes counts only "(1)". An empty string counts every type. Any other
		// value is pasted into the SQL as a list such as "(1,3)".
		String types = comandaTypes == null ? "(" + COMANDA_TYPE.EFECTUAT.getIdTip() + ")" : comandaTypes;
		java.util.Map suppliers = new java.util.HashMap();
		for (Object o : getSuppliers()) {
			suppliers.put(((ro.ixsanix.utils.Client) o).getId(), o);
		}
		try {
			// Filter rules: -1 disables the warehouse, subcategory and supplier filters, and a
			// null stockIds selects all stocks. For articleType, -1 means any, 3 means
			// id_tip_articol 3, 2 means only stocks linked to products, and any other value means
			// only unlinked stocks. Arguments must follow the placeholder order.
			ResultSet rs = getStockDao().query("select s.*, m.nume magazie, u.nume um,"
					+ " coalesce((select min(barcode) from products_barcodes b join produse_finite f on f.id_product = b.id_product where f.id_stock = s.id), '') barcode,"
					+ " coalesce((select pret from miscari_stoc l where l.id_stock = s.id and l.cantitate > 0 and l.comanda_type = 1 order by l.data desc limit 1), 0) ultim_pret,"
					+ " coalesce(sum(ms.cantitate), 0) cantitate, coalesce(sum(ms.cantitate * ms.pret), 0) valoare"
					+ " from stocks s left join magazii m on m.id = s.id_magazie left join unitati u on u.id = s.id_unitate"
					+ " left join miscari_stoc ms on ms.id_stock = s.id and ms.data <= ?" + (types.isEmpty() ? "" : " and ms.comanda_type in " + types)
					+ " where (s.id_magazie = ? or ? = -1) and (s.id = any(?) or ?) and (s.id_subcategory = ? or ? = -1) and (s.id_furnizor = ? or ? = -1)"
					+ " and (? = -1 or (? = 3 and s.id_tip_articol = 3) or (? = 2) = exists (select 1 from produse_finite f where f.id_stock = s.id) and ? <> 3)"
					+ " group by s.id, m.nume, u.nume order by s.nume",
					new Timestamp(toDate.getTime()), warehouseId, warehouseId, transaction.getConnection().createArray("int", stockIds), stockIds == null,
					subcategoryId, subcategoryId, supplierId, supplierId, articleType, articleType, articleType, articleType);
			while (rs.next()) {
				StockRow row = new StockRow();
				row.stockId = rs.getInt("id");
				row.label = rs.getString("nume");
				row.warehouseId = rs.getInt("id_magazie");
				row.warehouseName = rs.getString("magazie");
				row.unitId = rs.getInt("id_unitate");
				row.unitName = rs.getString("um");
				row.code = rs.getString("barcode");
				row.supplierName = String.valueOf(suppliers.getOrDefault(rs.getInt("id_furnizor"), ""));
				row.reorderLevel = rs.getDouble("nivel_reaprovizionare");
				row.minimimAmount = rs.getDouble("stoc_minim");
				row.quantity = rs.getDouble("cantitate");
				row.price = rs.getDouble("sell_price");
				row.purchaseTotal = rs.getDouble("valoare");
				row.lastPrice = rs.getDouble("ultim_pret");
				// Average purchase price: 10 units worth 55 give 5.5. At zero quantity the price
				// is buy_price, which avoids dividing by zero.
				row.unitPrice = row.quantity == 0 ? rs.getDouble("buy_price") : row.purchaseTotal / row.quantity;
				row.saleTotal = row.quantity * row.price;
				row.profit = row.saleTotal - row.purchaseTotal;
				v.add(row);
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			end(true);
		}
		return v;
	}

	public final Vector<StockRow> findStockRows(int warehouseId, int stockId, int subcategoryId, int whatToPrint) {
		// The end date is 100 days ahead so future-dated movements are counted.
		return findStocks(warehouseId, java.util.Collections.singletonList(stockId), subcategoryId, -1, -1, whatToPrint, null, unnamed.DateUtils.addDays(new java.util.Date(), 100));
	}

	public final unnamed.StockBalance findBalance(int stockId) throws SQLException {
		unnamed.StockBalance balance = new unnamed.StockBalance();
		// An aggregate without GROUP BY always returns one row, so next() is not checked. The
		// incoming and outgoing figures count only movements from the database's current date on.
		ResultSet rs = getStockDao().query("select coalesce(sum(cantitate), 0), coalesce(sum(case when cantitate > 0 and data >= current_date then cantitate end), 0),"
				+ " coalesce(sum(case when cantitate < 0 and data >= current_date then -cantitate end), 0) from miscari_stoc where id_stock = ? and comanda_type = 1", stockId);
		rs.next();
		balance.incomingBalance = rs.getDouble(1);
		balance.incomingQuantity = rs.getDouble(2);
		balance.outgoingQuantity = rs.getDouble(3);
		return balance;
	}

	public final double getUnitPrice(int stockId) throws SQLException {
		// Price of the latest incoming comanda_type 1 movement, or 0 when there is none.
		ResultSet rs = getStockDao().query("select pret from miscari_stoc where id_stock = ? and cantitate > 0 and comanda_type = 1 order by data desc limit 1", stockId);
		return rs.next() ? rs.getDouble(1) : 0;
	}

	public final void savePriceChange(int stockId, double price, Timestamp date) throws SQLException {
		getStockDao().update("insert into preturi_istoric(id_stock, pret, data) values(?, ?, ?)", stockId, price, date);
	}

	/**
	 * All NIR movements go in one transaction. Listeners are notified even after a rollback.
	 */
	public final void supply(int warehouseId, Vector entries, Timestamp date, boolean inStock, int whatToPrint) {
		write(dao -> {
			for (Object o : entries) {
				StockRow entry = (StockRow) o;
				dao.update("insert into miscari_stoc(id_stock, data, cantitate, pret, document) values(?, ?, ?, ?, 'NIR')", entry.stockId, date, entry.quantity, entry.price);
			}
		});
		notifyListeners(26);
	}

	public final void resetStock() {
		write(dao -> {
			// Each stock with a nonzero balance gets the opposite movement at its weighted average
			// price. For example, +10 at 5 and -4 at 5 leave 6, so -6 at 5 is inserted and the
			// balance becomes 0.
			dao.update("insert into miscari_stoc(id_stock, cantitate, pret, document) select id_stock, -sum(cantitate), sum(cantitate * pret) / sum(cantitate), 'RESET'"
					+ " from miscari_stoc where comanda_type = 1 group by id_stock having sum(cantitate) <> 0");
		});
		notifyListeners(26);
	}

	/**
	 * Writes one line per row: id;label;quantity;unitPrice;price, with CRLF line ends, in UTF-8.
	 * The result is false for empty rows or a write error.
	 */
	public final boolean exportText(File file, Vector rows) {
		if (rows.isEmpty()) {
			return false;
		}
		StringBuilder text = new StringBuilder();
		for (Object o : rows) {
			StockRow row = (StockRow) o;
			text.append(row.stockId).append(';').append(row.label).append(';').append(row.quantity).append(';').append(row.unitPrice).append(';').append(row.price).append("\r\n");
		}
		try {
			Files.write(file.toPath(), text.toString().getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			Logger.logException(this, e);
			return false;
		}
	}
	public final boolean importExcel(String fileName) {
		Vector<StockRow> entries = new Vector<>();
		try {
			jxl.Workbook workbook = jxl.Workbook.getWorkbook(new File(fileName));
			jxl.Sheet sheet = workbook.getSheet(0);
			for (int r = 0; r < sheet.getRows(); r++) {
				jxl.Cell[] cells = sheet.getRow(r);
				// Only rows of the first sheet with at least three cells and a numeric first cell
				// count, so header rows are skipped. Cells are read as stock id, quantity and
				// price.
				if (cells.length >= 3 && cells[0].getContents().trim().matches("\\d+")) {
					StockRow entry = new StockRow();
					entry.stockId = Integer.parseInt(cells[0].getContents().trim());
					entry.quantity = unnamed.StringUtils.parseDouble(cells[1].getContents());
					entry.price = unnamed.StringUtils.parseDouble(cells[2].getContents());
					entries.add(entry);
				}
			}
			workbook.close();
		} catch (IOException | jxl.read.biff.BiffException | NumberFormatException e) {
			Logger.logException(this, e);
			// A read error stops the import before anything is supplied.
			return false;
		}
		supply(-1, entries, new Timestamp(System.currentTimeMillis()), true, 0);
		return true;
	}

	/**
	 * Expects a JSON array of objects with barcode and price. Every stock linked to a product with
	 * that barcode gets the new price and a history entry. It all runs in one transaction, so one
	 * failure rolls back every change.
	 */
	public final boolean importPrices(String fileName, Timestamp date) {
		boolean ok = false;
		try {
			for (Object o : new com.google.gson.Gson().fromJson(new String(Files.readAllBytes(new File(fileName).toPath()), "UTF-8"), java.util.List.class)) {
				java.util.Map m = (java.util.Map) o;
				double price = ((Number) m.get("price")).doubleValue();
				ResultSet rs = getStockDao().query("select f.id_stock from produse_finite f join products_barcodes b on b.id_product = f.id_product where b.barcode = ?", m.get("barcode"));
				while (rs.next()) {
					getStockDao().updatePrice(rs.getInt(1), price);
					savePriceChange(rs.getInt(1), price, date);
				}
			}
			ok = true;
		} catch (IOException | SQLException | RuntimeException e) {
			Logger.logException(this, e);
		} finally {
			end(ok);
		}
		return ok;
	}

	public final Vector getProductNotes(java.util.Hashtable criteria, boolean withoutTransactions, int mode) {
		Vector v = new Vector();
		// criteria must hold id_magazie and the DateRangeKeys START and STOP dates. The range
		// includes both ends.
		int warehouseId = (Integer) criteria.get("id_magazie");
		return read(v, rs -> {
			while (rs.next()) {
				unnamed.ProductNote note = new unnamed.ProductNote();
				note.rowId = rs.getInt("id");
				note.code = rs.getString("nume");
				note.unit = rs.getString("um");
				note.stockIn = rs.getDouble("intrari");
				note.stockOut = rs.getDouble("iesiri");
				note.stockBalance = note.stockIn - note.stockOut;
				note.valueIn = rs.getDouble("valoare_intrari");
				// 0 when there were no entries, which avoids dividing by zero. With
				// withoutTransactions, stocks without movement in the range are kept as well.
				note.priceIn = note.stockIn == 0 ? 0 : note.valueIn / note.stockIn;
				note.minimum = rs.getDouble("stoc_minim");
				note.reorderLevel = rs.getDouble("nivel_reaprovizionare");
				if (withoutTransactions || note.stockIn != 0 || note.stockOut != 0) {
					v.add(note);
				}
			}
			return v;
		}, "select s.id, s.nume, u.nume um, s.stoc_minim, s.nivel_reaprovizionare,"
				+ " coalesce(sum(case when m.cantitate > 0 then m.cantitate end), 0) intrari, coalesce(sum(case when m.cantitate < 0 then -m.cantitate end), 0) iesiri,"
				+ " coalesce(sum(case when m.cantitate > 0 then m.cantitate * m.pret end), 0) valoare_intrari"
				+ " from stocks s left join unitati u on u.id = s.id_unitate left join miscari_stoc m on m.id_stock = s.id and m.comanda_type = 1 and m.data between ? and ?"
				+ " where (s.id_magazie = ? or ? = -1) group by s.id, u.nume order by s.nume",
				new Timestamp(((java.util.Date) criteria.get(unnamed.DateRangeKeys.START)).getTime()), new Timestamp(((java.util.Date) criteria.get(unnamed.DateRangeKeys.STOP)).getTime()), warehouseId, warehouseId);
	}
	/**
	 * Movements carry the given order type. Only EFECTUAT (1) counts in the stock sums here.
	 */
	public final void order(Vector entries, Timestamp date, COMANDA_TYPE type) {
		write(dao -> {
			for (Object o : entries) {
				StockRow entry = (StockRow) o;
				dao.update("insert into miscari_stoc(id_stock, data, cantitate, pret, document, comanda_type) values(?, ?, ?, ?, 'COMANDA', ?)", entry.stockId, date, entry.quantity, entry.price, type.getIdTip());
			}
		});
	}
	public final void saveWarehouse(Warehouse w) {
		write(dao -> {
			// warehouseId 0 means a new warehouse, and the generated id is written back into w.
			if (w.warehouseId == 0) {
				w.warehouseId = dao.insert("insert into magazii(nume, cod, adresa, telefon, email, activ, cif, oras) values(?, ?, ?, ?, ?, ?, ?, ?)",
						w.name, w.code, w.address, w.phone, w.email, w.active, w.fiscalCode, w.cityName);
			} else {
				dao.update("update magazii set nume = ?, cod = ?, adresa = ?, telefon = ?, email = ?, activ = ?, cif = ?, oras = ? where id = ?",
						w.name, w.code, w.address, w.phone, w.email, w.active, w.fiscalCode, w.cityName, w.warehouseId);
			}
		});
		notifyListeners(27);
	}
	public final Vector<Stock> getStocks(int warehouseId) {
		Vector<Stock> v = new Vector<>();
		for (Stock stock : getStocks()) {
			// Runs one query per stock to test its warehouse.
			if (exists("select 1 from stocks where id = ? and id_magazie = ?", stock.getId(), warehouseId)) {
				v.add(stock);
			}
		}
		return v;
	}

	public final unnamed.StockRowDto newConsumptionLine(int stockId, double quantity) {
		unnamed.StockRowDto line = new unnamed.StockRowDto();
		// For an unknown stock, reading the row throws, so the line returns with only stockId set.
		return read(line, rs -> {
			rs.next();
			line.stockId = stockId;
			line.label = rs.getString("nume");
			line.unitId = rs.getInt("id_unitate");
			line.quantity = quantity;
			line.purchasePrice = rs.getDouble("pret");
			line.stockValue = quantity * line.purchasePrice;
			line.salePrice = rs.getDouble("sell_price");
			line.totalValue = quantity * line.salePrice;
			return line;
		}, "select nume, id_unitate, sell_price, coalesce((select pret from miscari_stoc where id_stock = s.id and cantitate > 0 and comanda_type = 1 order by data desc limit 1), 0) pret from stocks s where id = ?", stockId);
	}

	public final Vector getConsumptionNotes(int warehouseId) {
		return rows(new Vector<ro.ixsanix.stocks.gui.AddBonConsumPanel.Document>(), rs -> {
			ro.ixsanix.stocks.gui.AddBonConsumPanel.Document d = new ro.ixsanix.stocks.gui.AddBonConsumPanel.Document();
			d.id = rs.getInt("id");
			d.number = rs.getInt("numar");
			d.date = rs.getTimestamp("data");
			return d;
		}, "select * from bonuri_consum where id_magazie = ? order by data desc", warehouseId);
	}

	public final Vector getConsumptionLines(int id) {
		// Consumption is stored as negative, so the sign is flipped back to a positive quantity.
		Vector<double[]> rows = rows(new Vector<double[]>(), rs -> new double[] { rs.getInt(1), rs.getDouble(2) },
				"select id_stock, -cantitate from miscari_stoc where id_bon_consum = ? order by id", id);
		Vector v = new Vector();
		for (double[] r : rows) {
			v.add(newConsumptionLine((int) r[0], r[1]));
		}
		return v;
	}
	private void insertConsumptionLines(StockDao dao, int id, Timestamp date, Vector lines, String document) throws SQLException {
		for (Object o : lines) {
			unnamed.StockRowDto line = (unnamed.StockRowDto) o;
			// Quantity 2 is stored as -2 at the line's purchase price.
			dao.update("insert into miscari_stoc(id_stock, data, cantitate, pret, document, id_bon_consum) values(?, ?, ?, ?, ?, ?)",
					line.stockId, date, -line.quantity, line.purchasePrice, document, id);
		}
	}

	/**
	 * Returns the new id, or -1 when anything failed. It commits only when header and lines
	 * succeed. The document text for series "BC" and number 12 is "CONSUM BC12". Listeners are
	 * notified even after a failure.
	 */
	public final int insert(int warehouseId, Timestamp date, Vector lines, int userId, String series, int number, String observations) {
		int id = -1;
		try {
			StockDao dao = getStockDao();
			id = dao.insert("insert into bonuri_consum(numar, serie, id_magazie, data, id_user, observatii) values(?, ?, ?, ?, ?, ?)", number, series, warehouseId, date, userId, observations);
			insertConsumptionLines(dao, id, date, lines, "CONSUM " + series + number);
		} catch (SQLException e) {
			Logger.logException(this, e);
			id = -1;
		} finally {
			end(id > 0);
		}
		notifyListeners(26);
		return id;
	}

	public final void update(int id, Timestamp oldDate, int warehouseId, Timestamp date, Vector lines, java.awt.Component parent, int userId, int number, String series, String observations) {
		// Replaces all lines of the note and its header in one transaction.
		write(dao -> {
			dao.update("delete from miscari_stoc where id_bon_consum = ?", id);
			dao.update("update bonuri_consum set numar = ?, id_magazie = ?, data = ?, id_user = ?, serie = ?, observatii = ? where id = ?", number, warehouseId, date, userId, series, observations, id);
			insertConsumptionLines(dao, id, date, lines, "CONSUM " + series + number);
		});
		notifyListeners(26);
	}

	public final void print(Vector lines, String type, String warehouseName, String unitName, java.util.Date date, String number, int copies) {
		StringBuilder text = new StringBuilder(unitName + "\r\n" + type + " nr. " + number + " / " + ro.prinezo.utils.noarch.Formatters.DATE_AND_TIME_FORMAT.format(date) + "\r\n" + warehouseName + "\r\n");
		for (Object o : lines) {
			unnamed.StockRowDto line = (unnamed.StockRowDto) o;
			text.append(line.label).append("  ").append(unnamed.AppUtils.formatQuantity(line.quantity)).append("  ").append(unnamed.AppUtils.format(line.stockValue)).append("\r\n");
		}
		try {
			File file = File.createTempFile("bon_consum_", ".txt");
			Files.write(file.toPath(), text.toString().getBytes("UTF-8"));
			// Sends the temporary text file to the desktop's default printer once per copy. 0
			// copies prints nothing.
			for (int i = 0; i < copies; i++) {
				java.awt.Desktop.getDesktop().print(file);
			}
		} catch (IOException | RuntimeException e) {
			Logger.logException(this, e);
		}
	}
	public final String describeMovements(int stockId) {
		StringBuilder text = new StringBuilder();
		// One line per comanda_type 1 movement, ordered by date: date, document, quantity, price.
		// It is empty when there are none or the query fails.
		return read(text, rs -> {
			while (rs.next()) {
				text.append(rs.getTimestamp(1)).append("  ").append(rs.getString(2)).append("  ").append(rs.getDouble(3)).append("  ").append(rs.getDouble(4)).append("\n");
			}
			return text;
		}, "select data, document, cantitate, pret from miscari_stoc where id_stock = ? and comanda_type = 1 order by data", stockId).toString();
	}
}
