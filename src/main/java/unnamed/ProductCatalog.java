/*
 * Lazily created singleton that serves product, category and barcode data through a CategoriesImpl
 * DAO bound to the TransactionManager's current connection. Most methods close their own unit of
 * work with end(ok): commit on success, rollback on a caught SQLException, and release of the
 * connection either way. updateProduct, setBarcodes, findCategory, findParentCategory and
 * addCategory leave commit and release to the caller. Changes reach listeners through reload.
 */
package unnamed;

import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.nomenclatura.db.CategoriesImpl;

public final class ProductCatalog extends BaseModule {
    private static ProductCatalog instance;

    /**
     * Shared transaction manager; every call takes its connection and DAO from here.
     */
    private final TransactionManager connections = TransactionManager.getInstance();

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized ProductCatalog getInstance() {
        if (instance == null) {
            instance = new ProductCatalog();
        }
        return instance;
    }

    /**
     * Keeps asking for a DAO on the current connection and registers the CategoriesImpl class for
     * that connection whenever none is returned, until one comes back.
     */
    public final synchronized CategoriesImpl getDao() {
        DatabaseConnection dbConn = connections.getConnection();
        CategoriesImpl dao = null;
        while (dao == null) {
            if ((dao = (CategoriesImpl) connections.getDao(CategoriesImpl.class, dbConn)) == null) {
                connections.register(CategoriesImpl.class.getName(), dbConn);
            }
        }
        return dao;
    }

    /**
     * Commits when ok is true and rolls back otherwise; a failing commit or rollback is only
     * logged, and the connection is released in every case.
     */
    private void end(boolean ok) {
        try {
            if (ok) {
                connections.commit();
            } else {
                connections.rollback();
            }
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        }
        connections.release();
    }

    public final Vector<Product> getProducts() {
        // ok turns true only after the query returns, so an SQLException leads to a rollback and
        // an empty Vector.
        boolean ok = false;
        try {
            Vector<Product> products = getDao().getProductsByStatus(-1, 1);
            ok = true;
            return products;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
            return new Vector<>();
        } finally {
            end(ok);
        }
    }

    public final Vector<Product> getAll() {
        return getProducts();
    }

    public final Vector getSubcategories(int idCategory) {
        boolean ok = false;
        try {
            Vector categories = getDao().getSubcategoriesByCategory(idCategory, 1);
            ok = true;
            return categories;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
            return new Vector();
        } finally {
            end(ok);
        }
    }

    /**
     * The product id is not used; only the event code reaches the listeners.
     */
    public final void reload(int idProduct, int event) {
        notifyListeners(event);
    }

    public final String getBarcode(int idProduct) {
        Vector<String> barcodes = getBarcodes(idProduct);
        // Returns an empty string when the product has no barcodes, otherwise the first one.
        return barcodes.isEmpty() ? "" : barcodes.get(0);
    }

    /**
     * There is no catch block, and end(true) runs in finally, so it commits even when the lookup
     * throws.
     */
    public final Product getProduct(int id) {
        try {
            return getDao().getProductById(id);
        } finally {
            end(true);
        }
    }

    public final Product getByBarcode(String barcode) {
        try {
            return getDao().getProductByBarcode(barcode);
        } finally {
            end(true);
        }
    }

    /**
     * Loads all products and returns the first whose name matches ignoring case, or null; each
     * call queries the database again.
     */
    public final Product findByName(String name) {
        for (Product p : getProducts()) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Same result as getSubcategories(-1).
     */
    public final Vector getCategories() {
        return getSubcategories(-1);
    }

    public final CategoryRecord getCategory(int id) {
        try {
            return getDao().getSubcategoryById(id);
        } finally {
            end(true);
        }
    }

    public final Vector<String> getBarcodes(int idProduct) {
        try {
            return getDao().getBarcodes(idProduct);
        } finally {
            end(true);
        }
    }

    public final Vector<Product> getExportableProducts() {
        try {
            return getDao().getExportableProducts();
        } finally {
            end(true);
        }
    }

    public final void setToPrint(boolean toPrint, int id) {
        boolean ok = false;
        try {
            getDao().setToPrint(toPrint, id);
            ok = true;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        } finally {
            end(ok);
        }
    }

    public final void toggleToPrint(int id) {
        boolean ok = false;
        try {
            CategoriesImpl dao = getDao();
            // The id is bound to both parameters of the prepared toggle statement.
            dao.toggleToPrint.setInt(1, id);
            dao.toggleToPrint.setInt(2, id);
            dao.toggleToPrint.execute();
            ok = true;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        } finally {
            end(ok);
        }
    }

    public final Category2 getSection(int id) {
        boolean ok = false;
        try {
            // ok turns true whether or not a match is found, so a missing id still commits and
            // returns null; only an SQLException rolls back.
            for (Category2 c : getDao().getCategoriesByStatus(-1)) {
                if (c.id == id) {
                    ok = true;
                    return c;
                }
            }
            ok = true;
            return null;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
            return null;
        } finally {
            end(ok);
        }
    }

    /**
     * No end call here: commit and release belong to the caller.
     */
    public final void updateProduct(Product product) throws SQLException {
        getDao().updateProduct(product);
    }

    /**
     * Replaces all of the product's barcodes by deleting the existing ones and then adding each
     * given one in order; an empty list leaves none. This runs in the caller's transaction.
     */
    public final void setBarcodes(int id, java.util.List<String> barcodes) throws SQLException {
        CategoriesImpl dao = getDao();
        dao.deleteProductBarcodes.setInt(1, id);
        dao.deleteProductBarcodes.execute();
        for (String barcode : barcodes) {
            dao.addBarcode(id, barcode);
        }
    }

    public final void refreshProduct(int id) {
        // Notifies listeners with event 2; reload ignores the id.
        reload(id, 2);
    }

    public final void updateProductPrice(int id, double price) {
        boolean ok = false;
        try {
            // Sets the sell price of every stock row linked to the product through produse_finite.
            java.sql.PreparedStatement ps = connections.getConnection().prepareStatement("update stocks set sell_price = ? where id in (select id_stock from produse_finite where id_product = ?)");
            ps.setDouble(1, price);
            ps.setInt(2, id);
            ps.execute();
            ok = true;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        } finally {
            end(ok);
        }
    }

    public final CategoryRecord findCategory(String label, String categoryName) {
        return getDao().getSubcategoryByLabel(label, categoryName);
    }

    /**
     * Inserts the section and ends the transaction, then looks the section up by label to get its
     * id. If no category with that label is found, the null result makes this throw
     * NullPointerException.
     */
    public final int createSection(String label, String analytic, String analyticTva) {
        boolean ok = false;
        try {
            getDao().insertCategory(label, analytic, analyticTva);
            ok = true;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        } finally {
            end(ok);
        }
        return findParentCategory(label).id;
    }

    /**
     * Inserts with the given parent, department, VAT id, per-kg flag and commission, commits, then
     * returns the id of the category found by label with no category name.
     */
    public final int createCategory(int idCategory, String label, int color, String codDepartament, int idTva, boolean pretKg, double comision) {
        getDao().insertSubcategory(new CategoryRecord(0, idCategory, label, 0, 0, codDepartament, idTva, pretKg, comision, 0));
        end(true);
        return findCategory(label, null).id;
    }

    /**
     * Returns the id of the first warehouse from StockLogic, or -1 when there are none.
     */
    public final int getDefaultLocationId() {
        java.util.Vector<Warehouse> w = ro.ixsanix.stocks.StockLogic.getInstance().getWarehouses();
        return w.isEmpty() ? -1 : w.get(0).warehouseId;
    }

    /**
     * Returns the first category whose label matches, or null; an SQLException becomes
     * IllegalStateException. The transaction is left open.
     */
    public final Category2 findParentCategory(String label) {
        try {
            CategoriesImpl dao = getDao();
            dao.categoryByLabel.setString(1, label);
            java.sql.ResultSet rs = dao.categoryByLabel.executeQuery();
            return rs.next() ? CategoriesImpl.readCategory(rs) : null;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unlike createCategory, this always stores the per-kg flag as false, and it neither commits
     * nor returns an id.
     */
    public final void addCategory(int idCategory, String label, int color, String codDepartament, int idTva, boolean active, int comision) {
        getDao().insertSubcategory(new CategoryRecord(0, idCategory, label, 0, 0, codDepartament, idTva, false, comision, 0));
    }

    /**
     * An SQLException yields an empty Vector, and end(true) still runs afterwards.
     */
    public final Vector<Category2> getCategories(int status) {
        try {
            return getDao().getCategoriesByStatus(status);
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
            return new Vector<>();
        } finally {
            end(true);
        }
    }

    public final Vector<Product> getProducts(CategoryRecord group) {
        try {
            return getDao().getProductsBySubcategory(group.id);
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
            return new Vector<>();
        } finally {
            end(true);
        }
    }

    /**
     * Maps each attribute's export key to its value. With duplicate keys the last one wins, and
     * Hashtable rejects a null key or value with NullPointerException.
     */
    public final java.util.Hashtable getProductAttributes(int id) {
        java.util.Hashtable attributes = new java.util.Hashtable();
        try {
            for (Object o : getDao().getProductAttributes(id)) {
                attributes.put(((ProductAttribute) o).exportKey, ((ProductAttribute) o).value);
            }
        } finally {
            end(true);
        }
        return attributes;
    }

    public final java.util.Map<ro.prinezo.utils.noarch.ProductRole, Boolean> getRoleAvailability(int id) {
        // Reads role and availability rows for the product. Role names go through
        // ProductRole.valueOf, so an unknown name throws IllegalArgumentException, which
        // propagates after end(true).
        java.util.Map<ro.prinezo.utils.noarch.ProductRole, Boolean> roles = new java.util.HashMap<>();
        try {
            java.sql.PreparedStatement ps = connections.getConnection().prepareStatement("select rol, disponibil from produse_roluri where id_product = ?");
            ps.setInt(1, id);
            java.sql.ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                roles.put(ro.prinezo.utils.noarch.ProductRole.valueOf(rs.getString(1)), rs.getBoolean(2));
            }
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
        } finally {
            end(true);
        }
        return roles;
    }
}
