package ro.ixsanix.restaurant.logic;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import unnamed.AppSettings2;
import unnamed.BaseModule;
import unnamed.DatabaseConnection;
import unnamed.ProductCatalog;
import unnamed.ScaleConfig;
import unnamed.ScaleExportFormat;
import unnamed.SqlFunction;
import unnamed.TransactionManager;

/**
 * Shared through getInstance. Most methods run on TransactionManager's current connection, and
 * only some of them commit.
 */
public class RestLogic extends BaseModule {
    private static RestLogic instance;
    public unnamed.SmsStatusUpdater smsStore;
    public BaseModule baseModule;
    public unnamed.AnafService anafService = new unnamed.AnafService();
    public TransactionManager transactionManager = TransactionManager.getInstance();

    public final ro.ixsanix.restaurant.store.cl.ClDaoImpl getClDao() {
        return new ro.ixsanix.restaurant.store.cl.ClDaoImpl(transactionManager.getConnection());
    }

    /**
     * Sets status 2 (closed), the value getOpenOrder's status 1 excludes. There is no commit; the
     * caller's transaction decides.
     */
    public final void closeOrder(int orderId) throws SQLException {
        write("update orders set status = 2, stop_time = now() where id = ? returning id", orderId);
    }

    public final void registerModule(BaseModule module) {
        baseModule = module;
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized RestLogic getInstance() {
        if (instance == null) {
            instance = new RestLogic();
        }
        return instance;
    }

    public enum RegistreInterne {
        BON_CONSUM_INTERN("bon_consum_intern", "Bon de consum intern");

        public final String key;
        public final String nume;

        RegistreInterne(String key, String nume) {
            this.key = key;
            this.nume = nume;
        }
    }

    private static Vector documentTypes = new Vector();

    public static void loadDocumentTypes() {
        TransactionManager tm = TransactionManager.getInstance();
        Vector types = new Vector();
        try {
            ResultSet rs = tm.getConnection().prepareStatement("select distinct document from miscari_stoc where document is not null order by 1").executeQuery();
            while (rs.next()) {
                types.add(new unnamed.DocumentType(rs.getString(1)));
            }
            // The list is replaced only after a full successful read. On error the previous list
            // stays.
            documentTypes = types;
        } catch (SQLException e) {
            Logger.logException(RestLogic.class.getName(), e);
        } finally {
            tm.release();
        }
    }

    public static Vector getDocumentTypes() {
        return documentTypes;
    }

    public final java.util.Map getProducts(Integer[] ids) {
        // The map is keyed by id, so duplicate ids collapse into one entry.
        java.util.Map products = new java.util.HashMap();
        for (Integer id : ids) {
            products.put(id, unnamed.ProductCatalog.getInstance().getProduct(id));
        }
        return products;
    }

    public final void saveSale(unnamed.SaleLine sale, java.sql.Timestamp date, int warehouseId, String document, boolean out, double quantity, boolean fiscal, boolean protocol, java.util.Map products) throws SQLException {
        DatabaseConnection db = TransactionManager.getInstance().getConnection();
        for (Object id : products.keySet()) {
            // A finished product consumes its own stock at 1.0 per unit, and a recipe consumes
            // each ingredient at its cantitate.
            PreparedStatement ps = db.prepareStatement("select id_stock, 1.0 from produse_finite where id_product = ? union all select id_stock, cantitate from retete where id_product = ?");
            ps.setInt(1, (Integer) id);
            ps.setInt(2, (Integer) id);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // out makes consumption positive, otherwise it is negative as a return. For
                // example, 0.2 per unit × 3 out gives consum +0.6 and a movement of -0.6.
                double used = (out ? quantity : -quantity) * rs.getDouble(2);
                // Creates the fisa_stoc row if missing, because otherwise the update below would
                // match nothing.
                PreparedStatement row = db.prepareStatement("insert into fisa_stoc(id_stock, id_magazie) select ?, ? where not exists (select 1 from fisa_stoc where id_stock = ? and id_magazie = ?)");
                row.setInt(1, rs.getInt(1));
                row.setInt(2, warehouseId);
                row.setInt(3, rs.getInt(1));
                row.setInt(4, warehouseId);
                row.execute();
                PreparedStatement consum = db.prepareStatement("update fisa_stoc set consum = consum + ? where id_stock = ? and id_magazie = ?");
                consum.setDouble(1, used);
                consum.setInt(2, rs.getInt(1));
                consum.setInt(3, warehouseId);
                consum.execute();
                // The price is the weighted average cost of incoming movements (comanda_type 1,
                // positive quantity), falling back to buy_price and then 0. nullif avoids dividing
                // by zero. For example, 10 at 2 and 5 at 4 give 40 / 15 ≈ 2.667.
                PreparedStatement movement = db.prepareStatement("insert into miscari_stoc(id_stock, data, cantitate, pret, document) values(?, ?, ?,"
                        + " (select coalesce(sum(m.cantitate * m.pret) / nullif(sum(m.cantitate), 0), s.buy_price, 0) from stocks s left join miscari_stoc m on m.id_stock = s.id and m.comanda_type = 1 and m.cantitate > 0 where s.id = ? group by s.buy_price), ?)");
                movement.setInt(1, rs.getInt(1));
                movement.setTimestamp(2, date);
                movement.setDouble(3, -used);
                movement.setInt(4, rs.getInt(1));
                movement.setString(5, document);
                movement.execute();
            }
        }
    }

    public final void closeOrder(ro.ixsanix.utils.Order order, String note) throws SQLException {
        // Uses execute rather than write, so no "returning" clause is needed. There is no commit.
        PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("update orders set status = 2, stop_time = now(), observatii = ? where id = ?");
        ps.setString(1, note);
        ps.setInt(2, order.getId());
        ps.execute();
    }

    public final void printOrderNote(ro.ixsanix.utils.Order order, String note) throws SQLException {
        StringBuilder text = new StringBuilder(note + "\r\n");
        double total = 0;
        for (unnamed.OrderItemLine line : getOrderItems(order.getId(), false, -1, null, 1)) {
            ro.ixsanix.nomenclatura.Product p = unnamed.ProductCatalog.getInstance().getProduct(line.productId);
            text.append(p == null ? String.valueOf(line.productId) : p.getName()).append("  ").append(line.qty).append(" x ").append(line.unitPrice).append("\r\n");
            // Unrounded sum of quantity × unit price. Only the printed total is formatted.
            total += line.qty * line.unitPrice;
        }
        text.append("TOTAL ").append(unnamed.AppUtils.format(total)).append("\r\n");
        try {
            java.io.File file = java.io.File.createTempFile("nota_", ".txt");
            // Written as UTF-8 with CRLF line endings. Print failures are only logged.
            java.nio.file.Files.write(file.toPath(), text.toString().getBytes("UTF-8"));
            java.awt.Desktop.getDesktop().print(file);
        } catch (java.io.IOException | RuntimeException e) {
            Logger.logException(this, e);
        }
    }

    public final int getStockId(int productId) {
        // min() always returns one row, whose value is null when nothing is linked, which maps to
        // -1. With several linked stocks, the lowest id wins.
        return read(-1, false, rs -> rs.next() && rs.getObject(1) != null ? rs.getInt(1) : -1, "select min(id_stock) from produse_finite where id_product = ?", productId);
    }

    public final boolean addRecipeLine(String productName, String stockName, double quantity) {
        Product product = ProductCatalog.getInstance().findByName(productName);
        TransactionManager tm = TransactionManager.getInstance();
        try {
            // The stock name matches case-insensitively, and only the first match is used.
            PreparedStatement ps = tm.getConnection().prepareStatement("insert into retete(id_product, id_stock, cantitate) select ?, id, ? from stocks where lower(nume) = lower(?) limit 1");
            ps.setInt(1, product == null ? -1 : product.getId());
            ps.setDouble(2, quantity);
            ps.setString(3, stockName);
            // With an unknown product the insert never runs and false is returned. False also
            // means no stock name matched.
            boolean ok = product != null && ps.executeUpdate() == 1;
            tm.commit();
            return ok;
        } catch (SQLException e) {
            Logger.logException(this, e);
            return false;
        } finally {
            tm.release();
        }
    }

    public final Vector<unnamed.Recipe> getRecipes() {
        // r.id holds the product id, and the name reads "product : stock".
        return queryRows(false, "select r.id_product, p.label || ' : ' || s.nume, r.cantitate from retete r join products p on p.id = r.id_product join stocks s on s.id = r.id_stock order by 2", rs -> {
            unnamed.Recipe r = new unnamed.Recipe();
            r.id = rs.getInt(1);
            r.name = rs.getString(2);
            r.amount = rs.getDouble(3);
            return r;
        });
    }

    public final Vector getPrices(Hashtable filters) {
        Object product = filters.get("Product");
        String barcode = (String) filters.get("Cod bare");
        // "Categorie" must be present. A missing value fails on unboxing.
        int category = (Integer) filters.get("Categorie");
        int id = product instanceof Integer ? (Integer) product : -1;
        // -1 turns the category or id filter off, and the literal string 'NULL' turns the barcode
        // filter off. A product linked to several stocks yields several rows.
        return queryRows(true, "select products.id, products.label, products.cod, "
                + "coalesce(products.to_print, 0) as to_print, stocks.id as id_stock, coalesce(stocks.sell_price, 0) as sell_price, "
                + "coalesce(stocks.buy_price, 0) as buy_price from products "
                + "left join produse_finite on produse_finite.id_product = products.id left join stocks on stocks.id = produse_finite.id_stock "
                + "where products.status = 1 and (products.id_subcategory = ? or ? = -1) "
                + "and (? = 'NULL' or products.id in (select id_product from products_barcodes where barcode = ?)) "
                + "and (? = -1 or products.id = ?) and lower(products.label) like ? order by products.label", rs -> {
            ScaleConfig row = new ScaleConfig();
            row.id = rs.getInt("id");
            row.name = rs.getString("label");
            row.code = rs.getString("cod");
            row.selected = rs.getInt("to_print") == 1;
            // A product without a stock reads 0 here, and savePrice treats 0 as "create a stock".
            row.stockId = rs.getInt("id_stock");
            row.price = rs.getDouble("sell_price");
            row.cost = rs.getDouble("buy_price");
            return row;
        }, category, category, barcode, barcode, id, id, product instanceof String ? "%" + ((String) product).toLowerCase() + "%" : "%");
    }

    public final void savePrice(ScaleConfig row) {
        TransactionManager tm = TransactionManager.getInstance();
        try {
            DatabaseConnection db = tm.getConnection();
            if (row.stockId == 0) {
                // The new stock is named after the product, priced 0, and uses the "Buc" unit. The
                // link to the product follows immediately.
                write("insert into stocks (nume, sell_price, id_unitate) values (?, 0, ?) returning id", row.name, unitId());
                row.stockId = db.getLastInsertId();
                PreparedStatement link = db.prepareStatement("insert into produse_finite (id_product, id_stock) values (?, ?)");
                link.setInt(1, row.id);
                link.setInt(2, row.stockId);
                link.execute();
            }
            PreparedStatement ps = db.prepareStatement("update stocks set sell_price = ?, buy_price = ? where id = ?");
            ps.setDouble(1, row.price);
            ps.setDouble(2, row.cost);
            ps.setInt(3, row.stockId);
            ps.execute();
            tm.commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
        } finally {
            tm.release();
        }
        // Listeners are notified even when saving failed.
        ProductCatalog.getInstance().notifyListeners(2);
    }

    public final String export(Component parent, Vector notExported, StringBuffer logs, ScaleExportFormat format) {
        Vector<Product> products = ProductCatalog.getInstance().getExportableProducts();
        Hashtable<Integer, Double> prices = new Hashtable<>();
        for (Object o : getPrices(new Hashtable(java.util.Map.of("Categorie", -1, "Cod bare", "NULL")))) {
            // When a product has several stocks, the last row read sets its price.
            prices.put(((ScaleConfig) o).id, ((ScaleConfig) o).price);
        }
        Vector<String[]> lines = new Vector<>();
        int nr = 0;
        for (Product p : products) {
            double price = prices.getOrDefault(p.getId(), 0.0);
            // Unpriced products are skipped, recorded in notExported, and logged.
            if (price <= 0) {
                notExported.add(p.getId());
                logs.append("Fara pret: " + p.getName() + "\r\n");
                continue;
            }
            // An explicit scale order is used as is. Otherwise the number continues from the
            // previous one, so orders 0, 5, 0 give 1, 5, 6.
            nr = p.getCantarOrder() > 0 ? p.getCantarOrder() : nr + 1;
            lines.add(format.getFields(nr, p, price));
            logs.append("\"" + nr + "\",\"" + p.getCod() + "\",\"" + price + "\",\"" + p.getName() + "\",\r\n");
        }
        try {
            String scalePath = AppSettings2.getScaleConfig().scalePath;
            // The files go next to the configured scale program, or into "cantar" when none is
            // set. The log file takes the export file's name plus ".log".
            File dir = Validators.correctString(scalePath) ? new File(scalePath).getAbsoluteFile().getParentFile() : new File("cantar");
            dir.mkdirs();
            File file = new File(dir, format.getFileName());
            format.write(file, lines);
            java.nio.file.Files.writeString(new File(dir, format.getFileName() + ".log").toPath(), logs);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.logException(this, e);
            return null;
        }
    }

    public final String exportDigi(Vector notExported) {
        return export(null, notExported, new StringBuffer(), new unnamed.DigiExportFormat());
    }

    public static void launchScaleProgram() {
        try {
            // The configured path is started as a command. Start failures are only logged.
            new ProcessBuilder(AppSettings2.getScaleConfig().scalePath).start();
        } catch (IOException e) {
            Logger.logException("RestLogic", e);
        }
    }

    public static RestLogic getProductImporter() {
        return getInstance();
    }

    public final long importPage(ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportPage page, long lastReference, int roundDecimals, String grandparentCategory,
            String parentCategory, boolean addCategory, boolean addProduct, boolean addSectie, ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication indication) {
        long last = lastReference;
        for (ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean bean : page.getProducts()) {
            // Stops at the first product that fails, so later products in the page are not
            // attempted.
            if (!importProduct(bean, roundDecimals, grandparentCategory, parentCategory, addCategory, addProduct, addSectie, indication, new Vector())) {
                break;
            }
            // Returns the highest update reference among products imported so far. For example,
            // last 5 and references 7 then 9 give 9.
            last = Math.max(last, bean.getUpdateReference());
        }
        return last;
    }

    public final boolean importProduct(ro.ixsanix.restaurant.modules.onlineshopproductsimport.OnlineShopProductImportBean bean, int roundDecimals, String grandparentCategory,
            String parentCategory, boolean addCategory, boolean addProduct, boolean addSectie, ro.ixsanix.restaurant.modules.onlineshopproductsimport.ProductTypeIndication indication,
            java.util.List newProductIds) {
        TransactionManager tm = TransactionManager.getInstance();
        try {
            ro.ixsanix.nomenclatura.db.CategoriesImpl dao = ProductCatalog.getInstance().getDao();
            DatabaseConnection db = tm.getConnection();
            java.util.List<String> codes = bean.getCodes() == null ? new Vector<>() : bean.getCodes();
            // Lookup goes by sync code first, then by each barcode in order until one matches.
            Product p = Validators.correctString(bean.getCodSync()) ? dao.getProductBySyncCode(bean.getCodSync()) : null;
            for (int i = 0; p == null && i < codes.size(); i++) {
                p = dao.getProductByBarcode(codes.get(i));
            }
            double price = unnamed.DecimalRounding.round(bean.getPretVzCuTva(), roundDecimals);
            if (p == null) {
                String category = Validators.correctString(bean.getGrandparentCategory()) ? bean.getGrandparentCategory() : grandparentCategory;
                String subcategory = Validators.correctString(bean.getParentCategory()) ? bean.getParentCategory() : parentCategory;
                unnamed.CategoryRecord rec = dao.getSubcategoryByLabel(subcategory, category);
                // Refused when adding products is off, or when the subcategory is missing and
                // adding categories is off.
                if (!addProduct || (rec == null && !addCategory)) {
                    Logger.logWarning(this, "Produsul " + bean + " nu exista si nu poate fi adaugat automat");
                    return false;
                }
                if (rec == null) {
                    dao.categoryByLabel.setString(1, category);
                    ResultSet rs = dao.categoryByLabel.executeQuery();
                    if (!rs.next()) {
                        dao.insertCategory(category, "", "");
                        // After inserting the category, the query is rerun to read its new id.
                        rs = dao.categoryByLabel.executeQuery();
                        rs.next();
                    }
                    // The subcategory gets the lowest tva id, or 1 when the tva table is empty.
                    ResultSet tva = db.prepareStatement("select coalesce(min(id), 1) from tva").executeQuery();
                    tva.next();
                    dao.insertSubcategory(new unnamed.CategoryRecord(0, rs.getInt("id"), subcategory, 0, 0, "", tva.getInt(1), false, 0, 0));
                    rec = dao.getSubcategoryByLabel(subcategory, category);
                }
                // The new code is the current maximum plus one.
                int code = dao.getMaxProductCode() + 1;
                dao.insertProduct(bean.getTitle(), bean.getTitle(), addSectie ? subcategory : "", "", "", code, rec.id, false, false, bean.getCodSync());
                p = dao.getProductByCode(code);
                PreparedStatement ps = db.prepareStatement("insert into stocks (nume, sell_price, id_tip_articol, id_unitate) values (?, ?, ?, ?)");
                ps.setString(1, bean.getTitle());
                ps.setDouble(2, price);
                // Stored as an ordinal of TIP_STOCK_DEVER, matched by name. Renaming or reordering
                // those constants changes the stored value. The bean's own indication takes
                // precedence over the parameter.
                ps.setInt(3, ro.ixsanix.stocks.TIP_STOCK_DEVER.valueOf((bean.getTypeIndication() != null ? bean.getTypeIndication() : indication).name()).ordinal());
                ps.setInt(4, unitId());
                ps.execute();
                PreparedStatement link = db.prepareStatement("insert into produse_finite (id_product, id_stock) values (?, ?)");
                link.setInt(1, p.getId());
                // This must run right after the stocks insert, so that the last inserted id is
                // that stock's.
                link.setInt(2, db.getLastInsertId());
                link.execute();
                newProductIds.add(p.getId());
            } else {
                if (!p.getName().equals(bean.getTitle())) {
                    p.setName(bean.getTitle());
                    dao.updateProduct(p);
                }
                // An existing product gets the new price on all its linked stocks.
                PreparedStatement ps = db.prepareStatement("update stocks set sell_price = ? where id in (select id_stock from produse_finite where id_product = ?)");
                ps.setDouble(1, price);
                ps.setInt(2, p.getId());
                ps.execute();
            }
            Vector<String> barcodes = dao.getBarcodes(p.getId());
            for (String c : codes) {
                // Only missing barcodes are added, so rerunning the import does not duplicate
                // them.
                if (!barcodes.contains(c)) {
                    dao.addBarcode(p.getId(), c);
                }
            }
            // A single commit covers the whole product. On SQLException, false is returned and
            // release still runs.
            tm.commit();
            return true;
        } catch (SQLException e) {
            Logger.logException(this, e);
            return false;
        } finally {
            tm.release();
        }
    }

    /**
     * Runs a query in its own transaction: on error logs it and returns fallback; commits first if asked, then always releases.
     */
    private <T> T read(T fallback, boolean commit, SqlFunction<ResultSet, T> mapper, String sql, Object... args) {
        TransactionManager tm = TransactionManager.getInstance();
        try {
            // The statement runs through write, so it must return a result set.
            T result = mapper.apply(write(sql, args));
            if (commit) {
                tm.commit();
            }
            return result;
        } catch (SQLException e) {
            Logger.logException(this, e);
            return fallback;
        } finally {
            tm.release();
        }
    }

    /** One element per row; on error the rows read so far (like read, with the vector as fallback). */
    private <T> Vector<T> queryRows(boolean commit, String sql, SqlFunction<ResultSet, T> row, Object... args) {
        Vector<T> rows = new Vector<>();
        // The same vector is both the fallback and the accumulator, which is how rows read before
        // an error are returned.
        return read(rows, commit, rs -> addRows(rows, rs, row), sql, args);
    }

    /** One element per row, in the caller's transaction; errors go to the caller. */
    private <T> Vector<T> list(SqlFunction<ResultSet, T> row, String sql, Object... args) throws SQLException {
        // Goes through write, so the statement must return rows. There is no commit.
        return addRows(new Vector<>(), write(sql, args), row);
    }

    private static <T> Vector<T> addRows(Vector<T> rows, ResultSet rs, SqlFunction<ResultSet, T> row) throws SQLException {
        while (rs.next()) {
            rows.add(row.apply(rs));
        }
        return rows;
    }

    /**
     * Uses execute, so statements need no "returning". It commits, and errors are only logged,
     * never thrown.
     */
    private void update(String sql, Object... args) {
        TransactionManager tm = TransactionManager.getInstance();
        try {
            PreparedStatement ps = tm.getConnection().prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.execute();
            tm.commit();
        } catch (SQLException e) {
            Logger.logException(this, e);
        } finally {
            tm.release();
        }
    }

    private static Object table(ResultSet rs) throws SQLException {
        unnamed.IncomingRequest t = new unnamed.IncomingRequest();
        t.id = rs.getInt("id");
        t.name = rs.getString("name");
        t.clientId = rs.getInt("id_client");
        return t;
    }

    private static Object clientEntry(ResultSet rs) throws SQLException {
        return new unnamed.ClientEntry(rs.getInt(1), rs.getString(2));
    }

    /**
     * The name is the company name, or else "nume prenume" of the person. The trailing space lets
     * a where clause be appended.
     */
    private static final String CLIENTS = "select clienti.id, coalesce(persoane_juridice.denumire, persoane_fizice.nume || ' ' || persoane_fizice.prenume) from clienti "
            + "left join persoane_juridice on persoane_juridice.id = clienti.idpersjuridica left join persoane_fizice on persoane_fizice.id = clienti.idpersfizica ";

    public final void addTable(String name, int seats, boolean reserved, String notes, int clientId) {
        update("insert into mese (name, locuri, rezervata, observatii, id_client) values (?, ?, ?, ?, ?)", name, seats, reserved ? 1 : 0, notes, clientId);
    }

    public final void deleteTable(unnamed.IncomingRequest table) {
        update("delete from mese where id = ?", table.id);
    }

    public final Vector getTables() {
        return queryRows(true, "select id, name, id_client from mese order by name", RestLogic::table);
    }

    public final Vector getClients(int groupId) {
        // -1 means every group. Archived clients (status 2) are left out. Each argument is passed
        // twice, once per placeholder.
        return queryRows(true, CLIENTS + "where clienti.status <> 2 and (? = -1 or clienti.id in (select id_client from clienti_grupuri where id_grup = ?)) order by 2", RestLogic::clientEntry, groupId, groupId);
    }

    public final unnamed.ClientEntry getClientForLocation(String location) {
        // Only the first match is returned.
        Vector v = queryRows(true, CLIENTS + "where persoane_juridice.punct_lucru = ?", RestLogic::clientEntry, location);
        return v.isEmpty() ? null : (unnamed.ClientEntry) v.get(0);
    }

    public final unnamed.ClientEntry findClientByRevenueCode(String cui) {
        Vector v = queryRows(true, CLIENTS + "where persoane_juridice.cui = ?", RestLogic::clientEntry, cui);
        return v.isEmpty() ? null : (unnamed.ClientEntry) v.get(0);
    }

    public final unnamed.IncomingRequest getClientGroup(Vector<unnamed.ClientEntry> clients) throws SQLException {
        // Only the first client is used, and an empty vector throws.
        unnamed.ClientEntry client = clients.get(0);
        // Reuses the client's lowest-id table, or else creates a one-seat table named after the
        // client. There is no commit.
        ResultSet rs = write("select id from mese where id_client = ? order by id", client.id);
        if (!rs.next()) {
            rs = write("insert into mese (name, locuri, id_client) values (?, 1, ?) returning id", client.name, client.id);
            rs.next();
        }
        unnamed.IncomingRequest table = new unnamed.IncomingRequest();
        table.id = rs.getInt(1);
        table.clientId = client.id;
        return table;
    }

    public final int findOrderIdByExternalId(String externalId) throws SQLException {
        // -1 when no order matches. With several matches, the highest id wins.
        ResultSet rs = write("select coalesce(max(id), -1) from orders where external_id = ?", externalId);
        rs.next();
        return rs.getInt(1);
    }

    public final void deleteOrder(int orderId) throws SQLException {
        // Payments, sales and the order are deleted in a single statement through data-modifying
        // CTEs.
        write("with s as (delete from sales where id_order = ?), p as (delete from plati where id_order = ?) delete from orders where id = ? returning id", orderId, orderId, orderId);
    }

    public final ro.ixsanix.utils.Order createOrder(int tableId, int userId, boolean protocol) throws SQLException {
        // Status 1 marks an open order, which getOpenOrder looks for.
        ResultSet rs = write("insert into orders (id_masa, id_user, protocol, status) values (?, ?, ?, 1) returning id", tableId, userId, protocol);
        rs.next();
        ro.ixsanix.utils.Order o = new ro.ixsanix.utils.Order();
        o.setId(rs.getInt(1));
        return o;
    }

    public final void saveExternalId(int orderId, String externalId) throws SQLException {
        write("update orders set external_id = ? where id = ? returning id", externalId, orderId);
    }

    public final void addOrderLine(unnamed.SaleLine line, int userId, int servingId) throws SQLException {
        // originalPrice goes into price and line.price into pret_promo.
        write("insert into sales (id_order, id_product, quantity, price, details, tva, pret_promo, id_user) values (?, ?, ?, ?, ?, ?, ?, ?) returning id",
                line.orderId, line.productId, line.quantity, line.originalPrice, line.details, line.vatRate, line.price, userId);
    }

    public final void addPayment(ro.ixsanix.utils.Order order, unnamed.EcrPaymentLine payment) throws SQLException {
        write("insert into plati (id_order, id_tip_plata, valoare) values (?, ?, ?) returning id", order.getId(), payment.typeId, payment.amount);
    }

    public final void assignClient(ro.ixsanix.utils.Order order, int clientId, String note) throws SQLException {
        write("update orders set id_client = ? where id = ? returning id", clientId, order.getId());
        order.setIdClient(clientId);
    }

    public final void closeOrder(ro.ixsanix.utils.Order order, java.sql.Timestamp time, String note) throws SQLException {
        // A null note keeps the order's current details as observatii.
        write("update orders set status = 2, stop_time = ?, observatii = ? where id = ? returning id", time, note != null ? note : order.getDetalii(), order.getId());
        order.setStopTime(time.getTime());
    }

    public final void setHasPaymentDocument(ro.ixsanix.utils.Order order, boolean has) throws SQLException {
        write("update orders set document_plata = ? where id = ? returning id", has, order.getId());
    }

    public final void setFiscalCode(int orderId, String cui) throws SQLException {
        write("update orders set cod_fiscal = ? where id = ? returning id", cui, orderId);
    }

    /**
     * The unit ("Buc") of the stocks the program creates for a product, added to unitati if missing.
     */
    private int unitId() throws SQLException {
        // In PostgreSQL, rows a CTE inserts are not visible to the rest of the same statement.
        // That is why u's id is tried before the lookup in unitati.
        ResultSet rs = write("with u as (insert into unitati (nume) select 'Buc' where not exists (select 1 from unitati where nume = 'Buc') returning id) "
                + "select coalesce((select id from u), (select min(id) from unitati where nume = 'Buc'))");
        rs.next();
        return rs.getInt(1);
    }

    private ResultSet write(String sql, Object... args) throws SQLException {
        // Uses executeQuery, so statements passed here must return rows, which is why inserts and
        // updates end with "returning id". There is no commit.
        PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement(sql);
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
        return ps.executeQuery();
    }

    public final unnamed.ClientEntry findClient(int id) {
        Vector v = queryRows(true, CLIENTS + "where clienti.id = ?", RestLogic::clientEntry, id);
        return v.isEmpty() ? null : (unnamed.ClientEntry) v.get(0);
    }

    public final ro.ixsanix.utils.Order getOpenOrder(unnamed.IncomingRequest table) {
        // Returns null when the table has no open order.
        Vector v = queryRows(true, "select id from orders where id_masa = ? and status = 1", rs -> {
            ro.ixsanix.utils.Order o = new ro.ixsanix.utils.Order();
            o.setId(rs.getInt(1));
            return o;
        }, table.id);
        return v.isEmpty() ? null : (ro.ixsanix.utils.Order) v.get(0);
    }

    public final Vector getSales(int orderId, boolean all, int section, unnamed.SaleLineFilter filter) {
        return queryRows(true, "select sales.id, sales.id_order, sales.id_product, products.label, sales.details, sales.quantity, sales.price from sales "
                + "left join products on products.id = sales.id_product where sales.id_order = ? order by sales.id", rs -> {
            unnamed.SaleLine l = new unnamed.SaleLine();
            l.id = rs.getInt(1);
            l.orderId = rs.getInt(2);
            l.productId = rs.getInt(3);
            l.productName = rs.getString(4);
            l.details = rs.getString(5);
            l.quantity = rs.getDouble(6);
            l.price = rs.getDouble(7);
            return l;
        }, orderId);
    }

    public final void transferSale(unnamed.IncomingRequest source, unnamed.IncomingRequest dest, unnamed.SaleLine sale, double quantity) {
        // The destination table must have an open order, otherwise this dereferences null and
        // throws.
        int destOrder = getOpenOrder(dest).getId();
        // Moving the full quantity or more moves the whole line. Otherwise the line is split, so 5
        // with 2 moved leaves 3 and adds a line of 2, in one commit.
        if (quantity >= sale.quantity) {
            update("update sales set id_order = ? where id = ?", destOrder, sale.id);
        } else {
            TransactionManager tm = TransactionManager.getInstance();
            try {
                write("update sales set quantity = quantity - ? where id = ? returning id", quantity, sale.id);
                write("insert into sales (id_order, id_product, quantity, price, details) values (?, ?, ?, ?, ?) returning id", destOrder, sale.productId, quantity, sale.price, sale.details);
                tm.commit();
            } catch (SQLException e) {
                Logger.logException(this, e);
                // Split errors are rethrown, while full-move errors are only logged by update.
                throw new IllegalStateException(e);
            } finally {
                tm.release();
            }
        }
        unnamed.AgentRegistry.getInstance().logEvent("Transfer " + quantity + " " + sale.productName + " " + source + " -> " + dest);
    }

    /**
     * Numbers kitchen tickets for this run only. The counter is not stored, so it starts over on
     * restart.
     */
    private static int kitchenTickets;

    public final unnamed.SaleLine createSaleItem(Product product, double quantity, double orderedQuantity, String details, int idOrder, int plateNo, int idClient, int idStock, int servingId, long time, double price, String note, int group) {
        unnamed.SaleLine l = new unnamed.SaleLine();
        l.productId = product.getId();
        l.productName = product.getName();
        l.details = details;
        // The line's quantity is the sum of the new and the already-ordered quantity. Nothing is
        // written to the database.
        l.quantity = quantity + orderedQuantity;
        l.price = price;
        l.plateNo = plateNo;
        l.servingId = servingId;
        unnamed.CategoryRecord subcategory = ProductCatalog.getInstance().getCategory(product.getIdCategorie());
        // null when the product's subcategory is not found.
        l.department = subcategory != null ? subcategory.codDepartament : null;
        return l;
    }

    public final Vector getClientsByType(int type) {
        // Type 1 selects clients with idpersjuridica > 0, and any other type selects those with
        // idpersjuridica <= 0. A null idpersjuridica matches neither.
        return queryRows(true, CLIENTS + "where clienti.status <> 2 and (clienti.idpersjuridica > 0) = (? = 1) order by 2", RestLogic::clientEntry, type);
    }

    public final unnamed.ClientEntry getClientEntry(String name) {
        Vector v = queryRows(true, CLIENTS + "where coalesce(persoane_juridice.denumire, persoane_fizice.nume || ' ' || persoane_fizice.prenume) = ?", RestLogic::clientEntry, name);
        return v.isEmpty() ? null : (unnamed.ClientEntry) v.get(0);
    }

    private static void saleLines(Vector items, Vector<String> out) {
        for (Object o : items) {
            unnamed.SaleLine l = (unnamed.SaleLine) o;
            // A zero price is left out, as are negative serving and plate numbers. Details follow
            // on their own indented line.
            out.add(l.getQuantityText() + " x " + l.productName + (l.price != 0 ? " " + l.price : "") + (l.servingId >= 0 ? " servire " + l.servingId : "") + (l.plateNo >= 0 ? " platou " + l.plateNo : ""));
            if (Validators.correctString(l.details)) {
                out.add("  " + l.details);
            }
        }
    }

    private void print(String printer, Vector<String> lines) {
        try {
            unnamed.TextPrinter.print(printer, lines);
        } catch (IOException e) {
            Logger.logException(this, e);
        }
    }

    public final void printBill(Vector items, unnamed.Agent user, unnamed.ClientEntry client, String message, String clientInfo, Object extra, boolean protocol, int orderId, String clientName, String clientPhone, String clientAddress, unnamed.RowsProvider payments, String protocolSource, Vector<String> barcodes, int externalLocation, Boolean nota, Integer group, String footer, String deliveryAddress, java.util.Date start) {
        Vector<String> lines = new Vector<>();
        // Only Boolean.TRUE prints "NOTA DE PLATA". Both null and false print "PRENOTA".
        lines.add((Boolean.TRUE.equals(nota) ? "NOTA DE PLATA" : "PRENOTA") + " comanda " + orderId + (group != null && group > 0 ? " grup " + group : ""));
        lines.add("Ospatar: " + user + (start != null ? " " + start : ""));
        if (protocol) {
            lines.add("PROTOCOL " + protocolSource + " " + client);
        }
        saleLines(items, lines);
        double total = 0;
        for (Object o : items) {
            total += ((unnamed.SaleLine) o).quantity * ((unnamed.SaleLine) o).price;
        }
        lines.add("TOTAL " + total);
        for (unnamed.EcrPaymentLine p : payments.toRows()) {
            lines.add(p.label + " " + p.amount);
        }
        for (String text : new String[] { clientName, clientPhone, clientAddress, clientInfo, message }) {
            if (Validators.correctString(text)) {
                lines.add(text);
            }
        }
        print(AppSettings2.getInstance().billPrinter, lines);
    }

    public final void printKitchenOrder(Vector items, int userId, String protocolSource, unnamed.Category2 section, unnamed.ClientEntry client, Object extra, java.util.function.Predicate<unnamed.Category2> lastSection, boolean protocol, unnamed.OrderLabelHandler labels, String[] texts, Object extra2, unnamed.PrintSettings settings) {
        Vector<String> lines = new Vector<>();
        unnamed.NumberedItem ticket = new unnamed.NumberedItem(++kitchenTickets);
        lines.add(section.label + " " + labels.getNumberLabel(ticket) + " comanda " + labels.getOrderId(ticket));
        lines.add("Ospatar: " + unnamed.AgentRegistry.getInstance().getAgent(userId));
        if (protocol) {
            lines.add("PROTOCOL " + protocolSource + " " + client);
        }
        saleLines(items, lines);
        for (String text : texts) {
            if (Validators.correctString(text)) {
                lines.add(text);
            }
        }
        if (lastSection.test(section)) {
            lines.add("*** ultima sectie ***");
        }
        // A per-section printer setting, falling back to the bill printer.
        String printer = unnamed.AppSettings.getInstance().getString("kitchenPrinter" + section.id, AppSettings2.getInstance().billPrinter);
        for (int i = 0; i < settings.copies; i++) {
            print(printer, lines);
        }
    }

    private unnamed.BaseEcr ecr;

    /**
     * Synchronized so the device is created once and receipts do not interleave.
     */
    public final synchronized void printReceipt(Vector sales, Vector<unnamed.EcrPaymentLine> payments, String userName, Vector<String> texts, String clientName, String clientCode, unnamed.StatsProvider stats, String totalQuantity, String receiptNumber) {
        Vector<unnamed.Product> products = new Vector<>();
        double total = 0;
        for (Object o : sales) {
            unnamed.SaleLine l = (unnamed.SaleLine) o;
            unnamed.Product p = new unnamed.Product();
            p.product = l.productName;
            // Department "1" is used when the line has none.
            p.departament = Validators.correctString(l.department) ? l.department : "1";
            p.quantity = l.quantity;
            p.ppuOriginal = p.ppuDupaDiscount = l.price;
            products.add(p);
            total += l.quantity * l.price;
        }
        Vector<unnamed.PaymentEntry> entries = new Vector<>();
        for (unnamed.EcrPaymentLine p : payments) {
            unnamed.PaymentEntry e = new unnamed.PaymentEntry();
            e.typeId = p.typeId;
            e.code = p.ecrMapping;
            e.amount = p.amount;
            entries.add(e);
        }
        try {
            if (ecr == null) {
                java.util.Properties props = new java.util.Properties();
                try (java.io.Reader in = java.nio.file.Files.newBufferedReader(java.nio.file.Paths.get(ro.ixsanix.xmllauncher.XmlLauncher.launcherDir).resolve(AppSettings2.getInstance().ecrConfig))) {
                    props.load(in);
                }
                unnamed.BaseEcr created = (unnamed.BaseEcr) Class.forName(AppSettings2.getInstance().ecrClass).getDeclaredConstructor().newInstance();
                created.configure(props);
                created.initialize(true);
                // Assigned only after a successful initialize, so a failed setup is retried on the
                // next receipt.
                ecr = created;
            }
        } catch (Exception e) {
            Logger.logException(this, e);
            throw new IllegalStateException(e);
        }
        ecr.printReceiptStart();
        // A receipt number that is not an integer is sent as 0.
        ecr.printSale(products, total, entries, null, null, "RON", Validators.correctInteger(receiptNumber) ? Integer.parseInt(receiptNumber) : 0, "", "", userName);
        ecr.printReceiptEnd();
    }

    public unnamed.PromotionProvider promotionProvider;

    public final int getRecipeId(int productId) {
        try {
            // Returns the product id itself when it has recipe lines, otherwise -1.
            PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select coalesce(max(id_product), -1) from retete where id_product = ?");
            ps.setInt(1, productId);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public final double getProductPrice(int productId) throws SQLException {
        // The highest sell price among linked stocks, or 0 when none is linked.
        PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select coalesce(max(s.sell_price), 0) from stocks s join produse_finite f on f.id_stock = s.id where f.id_product = ?");
        ps.setInt(1, productId);
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getDouble(1);
    }

    public final boolean isLotProduct(int productId) throws SQLException {
        return getLotId(productId) > 0;
    }

    public final int getLotId(int productId) throws SQLException {
        // The highest lot id, or -1 when there is none, so isLotProduct tests for a positive id.
        ResultSet rs = write("select coalesce(max(id), -1) from loturi where id_product = ?", productId);
        rs.next();
        return rs.getInt(1);
    }

    public final void setLotPrice(int lotId, double price) throws SQLException {
        PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("update loturi set pret = ? where id = ?");
        ps.setDouble(1, price);
        ps.setInt(2, lotId);
        ps.execute();
    }

    public final ro.ixsanix.utils.Order getOrder(int orderId) throws SQLException {
        ResultSet rs = write("select id, stop_time, cod_fiscal, external_id from orders where id = ?", orderId);
        // null when no order matches. A null stop_time becomes 0.
        if (!rs.next()) {
            return null;
        }
        ro.ixsanix.utils.Order o = new ro.ixsanix.utils.Order();
        o.setId(rs.getInt(1));
        o.setStopTime(rs.getTimestamp(2) == null ? 0 : rs.getTimestamp(2).getTime());
        o.setCodFiscal(rs.getString(3));
        o.setExternalId(rs.getString(4));
        return o;
    }

    public final Vector<unnamed.OrderItemLine> getOrderItems(int orderId, boolean deleted, int section, unnamed.OrderItemFilter filter, int status) throws SQLException {
        return list(rs -> {
            unnamed.OrderItemLine l = new unnamed.OrderItemLine();
            l.productId = rs.getInt(1);
            l.qty = rs.getDouble(2);
            l.unitPrice = rs.getDouble(3);
            l.promoPrice = rs.getDouble(4);
            l.vatRate = rs.getDouble(5);
            l.lot = rs.getString(6);
            l.promotionId = rs.getInt(7);
            return l;
        }, "select id_product, quantity, price, coalesce(pret_promo, price), coalesce(tva, 0), lot, coalesce(id_promotie, -1) from sales where id_order = ? order by id", orderId);
    }

    public final Vector<unnamed.OrderLine> findOrderLines(Hashtable filter, int mode) {
        // The range is half-open, from START inclusive to STOP exclusive. The amount is quantity ×
        // promo price, or × price when there is no promo price.
        return queryRows(true, "select s.id_order, s.id_product, s.quantity, s.quantity * coalesce(s.pret_promo, s.price), coalesce(s.tva, 0) "
                + "from sales s join orders o on o.id = s.id_order where o.stop_time >= ? and o.stop_time < ? order by s.id_order, s.id", rs -> {
            unnamed.OrderLine l = new unnamed.OrderLine();
            l.orderNumber = rs.getString(1);
            l.productId = rs.getInt(2);
            l.quantity = rs.getDouble(3);
            l.priceWithVat = rs.getDouble(4);
            l.vatRate = rs.getDouble(5);
            return l;
        }, time(filter, unnamed.DateRangeKeys.START), time(filter, unnamed.DateRangeKeys.STOP));
    }

    private static java.sql.Timestamp time(Hashtable filter, String key) {
        // The key must hold a java.util.Date. A missing key throws.
        return new java.sql.Timestamp(((java.util.Date) filter.get(key)).getTime());
    }

    public final java.util.Map<Integer, java.util.List<Integer>> loadProductStockMapping(String productIds) {
        java.util.Map<Integer, java.util.List<Integer>> m = new java.util.HashMap<>();
        // Null or blank returns the empty map without querying.
        if (productIds == null || productIds.trim().isEmpty())
            return m;
        // productIds is placed into the SQL text as is, so it must be a comma-separated list of
        // integers.
        return read(m, false, rs -> {
            while (rs.next())
                m.computeIfAbsent(rs.getInt(1), k -> new java.util.ArrayList<>()).add(rs.getInt(2));
            return m;
        }, "select p.id_product, s.id_magazie from produse_finite p join stocks s on s.id = p.id_stock "
                + "where s.id_magazie is not null and p.id_product in (" + productIds + ") order by p.id_product, s.id");
    }

    public final java.util.Map<Integer, Integer> getByProducts(Integer[] productIds) {
        java.util.Map<Integer, Integer> m = new java.util.HashMap<>();
        // The SQL splits the parameter on commas, so the joined ids must be comma-separated.
        return read(m, false, rs -> {
            while (rs.next())
                m.put(rs.getInt(1), rs.getInt(2));
            return m;
        }, "select id, id_tip_articol from products where id_tip_articol is not null and id = any(string_to_array(?, ',')::int[])", unnamed.StringUtils.join(java.util.Arrays.asList(productIds)));
    }

    public final unnamed.TableAccountMap buildTableAccountMap(java.util.Map productMapping) {
        return new unnamed.TableAccountMap(productMapping);
    }

    public final Vector<unnamed.MonetarRecord> findMonetarRecords(Hashtable filter, int mode) {
        // One record per payment. Orders without a client give -1, and orders without a cash
        // register give a null location.
        return queryRows(true, "select o.id, coalesce(o.id_client, -1), o.cod_fiscal, t.label, c.cod, o.stop_time, p.valoare "
                + "from plati p join orders o on o.id = p.id_order join tip_plata t on t.id = p.id_tip_plata left join case_marcat c on c.id = o.id_casa "
                + "where o.stop_time >= ? and o.stop_time < ? order by o.stop_time, o.id", rs -> {
            unnamed.MonetarRecord r = new unnamed.MonetarRecord();
            r.sourceId = rs.getInt(1);
            r.clientId = rs.getInt(2);
            r.cui = rs.getString(3);
            r.paymentType = rs.getString(4);
            r.location = rs.getString(5);
            r.date = rs.getTimestamp(6);
            r.amount = rs.getDouble(7);
            return r;
        }, time(filter, unnamed.DateRangeKeys.START), time(filter, unnamed.DateRangeKeys.STOP));
    }

    public final Vector<unnamed.EcrPaymentLine> getPayments(int orderId, int status) throws SQLException {
        // The amount fills both amount slots.
        return list(rs -> new unnamed.EcrPaymentLine(rs.getInt(1), rs.getDouble(2), rs.getString(3), rs.getString(4), "", 0, rs.getDouble(2)),
                "select t.id, p.valoare, t.ecr_mapping, t.label from plati p join tip_plata t on t.id = p.id_tip_plata where p.id_order = ?", orderId);
    }

    public final void markInvalidExternalId(int orderId, String externalId) throws SQLException {
        Logger.logWarning(this, "Comanda " + orderId + " are un id extern invalid : " + externalId);
        PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("update orders set external_id = null where id = ?");
        ps.setInt(1, orderId);
        ps.execute();
    }

    /**
     * When the order has no cash register, an unfilled CashRegister is returned.
     */
    public final unnamed.CashRegister getCashRegister(int orderId) throws SQLException {
        ResultSet rs = write("select c.id, c.cod from case_marcat c join orders o on o.id_casa = c.id where o.id = ?", orderId);
        unnamed.CashRegister c = new unnamed.CashRegister();
        if (rs.next()) {
            c.id = rs.getInt(1);
            c.code = rs.getString(2);
        }
        return c;
    }

    public final Vector<unnamed.Area> getAreas() throws SQLException {
        return list(rs -> {
            unnamed.Area a = new unnamed.Area();
            a.id = rs.getInt(1);
            a.name = rs.getString(2);
            return a;
        }, "select id, nume from zone order by id");
    }

    public final Vector<unnamed.Section> getSections(int areaId) throws SQLException {
        return list(rs -> {
            unnamed.Section sc = new unnamed.Section();
            sc.id = rs.getInt(1);
            sc.name = rs.getString(2);
            return sc;
        }, "select id, nume from sectii where id_zona = ? order by id", areaId);
    }

    public final Vector<unnamed.SectionEntry> getSectionEntries(int areaId, int sectionId) throws SQLException {
        return list(rs -> {
            unnamed.SectionEntry e = new unnamed.SectionEntry();
            e.productId = rs.getInt(1);
            e.price = rs.getDouble(2);
            e.weightModifier = rs.getDouble(3);
            e.fieldRef = rs.getString(4);
            return e;
        }, "select id_product, pret, weight_modifier, camp from sectii_produse where id_zona = ? and id_sectie = ?", areaId, sectionId);
    }
}
