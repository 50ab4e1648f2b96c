/*
 * Reads and writes products, categories, subcategories and their side tables (barcodes,
 * attributes, pictures, related and warranty links) through JDBC prepared statements. The
 * constructor prepares every statement once and keeps it in a field. Each method then binds
 * parameters on one of those shared statements and runs it. Reads map rows through the static
 * readers readProduct, readCategory, readSubcategory or readAttribute; writes return nothing.
 * Bound parameters live on the shared statement objects, so overlapping calls on one instance
 * would overwrite each other's bindings. Several queries take a '? = -1' or '__null__' sentinel so
 * one statement serves both filtered and unfiltered lookups.
 */
package ro.ixsanix.nomenclatura.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.prinezo.utils.noarch.Validators;

import unnamed.DatabaseConnection;
import unnamed.CategoryRepository;
import unnamed.ProductAttribute;
import unnamed.Category2;
import unnamed.CategoryRecord;

public class CategoriesImpl implements CategoryRepository {
    public DatabaseConnection database;
    /**
     * Every statement field is assigned in buildPreparedStatements and reused on every call. The
     * public ones can also be bound and executed from outside this class, and they share the same
     * parameter state with the methods here.
     */
    private PreparedStatement subcategoryById;
    public PreparedStatement subcategoryByCod;
    private PreparedStatement subcategoryByLabelAndCategory;
    private PreparedStatement activeSubcategories;
    private PreparedStatement subcategoriesByCategoryAndStatus;
    public PreparedStatement categoryById;
    public PreparedStatement categoryByCod;
    public PreparedStatement categoryBySubcategoryId;
    public PreparedStatement categoryByProductId;
    public PreparedStatement categoryByLabel;
    private PreparedStatement categoriesByStatus;
    private PreparedStatement insertCategory;
    private PreparedStatement insertSubcategory;
    public PreparedStatement deactivateSubcategory;
    private PreparedStatement updateSubcategory;
    public PreparedStatement updateCategory;
    private PreparedStatement updateSubcategoryOrder;
    private PreparedStatement updateSubcategoryCode;
    private PreparedStatement updateCategoryCode;
    private PreparedStatement maxProductCode;
    private PreparedStatement productById;
    private PreparedStatement productsByStatus;
    private PreparedStatement productsByCategory;
    private PreparedStatement productsBySubcategory;
    private PreparedStatement updateProduct;
    private PreparedStatement insertProduct;
    private PreparedStatement productByCode;
    private PreparedStatement productByBarcode;
    private PreparedStatement productBySyncCode;
    private PreparedStatement insertBarcode;
    public PreparedStatement productBarcodes;
    private PreparedStatement subcategoryIdsByProductIds;
    public PreparedStatement deleteProductBarcodes;
    public PreparedStatement allBarcodes;
    public PreparedStatement productsWithSellPriceByLabel;
    public PreparedStatement updateSubcategoryWithValuta;
    public PreparedStatement updateSubcategoryValuta;
    private PreparedStatement productsByLabelSearch;
    private PreparedStatement exportableProducts;
    public PreparedStatement deactivateProduct;
    public PreparedStatement subcategoryPricePerKgByProduct;
    public PreparedStatement productsByCodeLike;
    public PreparedStatement allProductAttributes;
    public PreparedStatement productAttributesByLabel;
    public PreparedStatement productPictures;
    public PreparedStatement toggleToPrint;
    private PreparedStatement productAttributesByProduct;
    private PreparedStatement insertProductAttribute;
    private PreparedStatement deleteProductAttributes;
    public PreparedStatement parentCategoryIds;
    private PreparedStatement insertProductPicture;
    private PreparedStatement deleteProductPictures;
    private PreparedStatement setToPrintStatement;
    private PreparedStatement relatedProductIds;
    public PreparedStatement insertRelatedProduct;
    public PreparedStatement deleteRelatedProduct;
    private PreparedStatement warrantyProductIds;
    public PreparedStatement insertWarrantyProduct;
    public PreparedStatement deleteWarrantyProduct;
    public PreparedStatement updateProductCantarOrder;
    public PreparedStatement productCantarOrder;

    /**
     * Statements are prepared before any query method can run, so every field is set by the time
     * the constructor returns.
     */
    public CategoriesImpl(DatabaseConnection database) {
        this.database = database;
        buildPreparedStatements();
    }

    /**
     * Assigns every statement field. Running it again replaces the statements, so parameters bound
     * on the old ones are dropped.
     */
    @Override
    public void buildPreparedStatements() {
        productCantarOrder = database.prepareStatement("select cantar_order from products where id = ?");
        // Most updates here also stamp last_updated with the database's CURRENT_TIMESTAMP, which
        // the readers return as lastUpdated.
        updateProductCantarOrder = database.prepareStatement("update products set cantar_order = ? , last_updated = CURRENT_TIMESTAMP where id = ?");
        // Related and warranty links share one shape: one (id_parent, id_child) row per link. The
        // selects return all columns, but the getters read only id_child.
        warrantyProductIds = database.prepareStatement("select * from produse_garantie where id_parent = ?");
        insertWarrantyProduct = database.prepareStatement("insert into produse_garantie (id_parent, id_child) values (?,?)");
        deleteWarrantyProduct = database.prepareStatement("delete from produse_garantie where id_parent = ? and id_child = ?");
        relatedProductIds = database.prepareStatement("select * from produse_related where id_parent = ?");
        insertRelatedProduct = database.prepareStatement("insert into produse_related (id_parent, id_child) values (?,?)");
        deleteRelatedProduct = database.prepareStatement("delete from produse_related where id_parent = ? and id_child = ?");
        parentCategoryIds = database.prepareStatement("select distinct id_parent from subcategories_ierarchy where id_child = ?");
        insertProductPicture = database.prepareStatement("insert into product_picture (id_file, id_product) values ( ?,?)");
        deleteProductPictures = database.prepareStatement("delete from product_picture where id_product = ?");
        productPictures = database.prepareStatement("select * from product_picture where id_product = ?");

        insertProductAttribute = database.prepareStatement("insert into mapping_product_attribute (id_product,id_attribute, value) values (?,?, ?)");
        deleteProductAttributes = database.prepareStatement("delete from mapping_product_attribute where id_product = ?");
        // Columns are aliased to label, export_key and id_attribute, the names readAttribute and
        // getProductAttributes read.
        allProductAttributes = database.prepareStatement("select product_attribute.label as label, product_attribute.export_field as export_key, product_attribute.id as id_attribute from product_attribute");
        productAttributesByLabel = database.prepareStatement("select product_attribute.label as label, product_attribute.export_field as export_key, product_attribute.id as id_attribute from product_attribute " +
                "where label = ?");
        // The inner join returns only attributes that have a mapping row for the product, and
        // coalesce turns a null value into an empty string.
        productAttributesByProduct = database.prepareStatement("select coalesce(mapping_product_attribute.value, '') as value, product_attribute.label as label, product_attribute.export_field as export_key, product_attribute.id as id_attribute from product_attribute " +
                "inner join mapping_product_attribute on product_attribute.id = mapping_product_attribute.id_attribute " +
                "where id_product = ?");
        subcategoryPricePerKgByProduct = database.prepareStatement("select pret_kg from subcategories where id in ( select id_subcategory from products where id = ? )");
        database.prepareStatement("delete from products");

        maxProductCode = database.prepareStatement("select max(cod) from products");

        activeSubcategories = database.prepareStatement("select * from subcategories where status = 1");
        subcategoryById = database.prepareStatement("select * from subcategories where id = ?");
        subcategoryByCod = database.prepareStatement("select * from subcategories where cod = ?");
        // The third parameter is a sentinel: binding '__null__' makes the category test true for
        // every row, so the label alone decides. For example, label 'A' with '__null__' matches
        // subcategory A in any category. The inner join still drops subcategories whose
        // id_category has no category row.
        subcategoryByLabelAndCategory = database.prepareStatement("select subcategories.* from subcategories inner join categories on subcategories.id_category = categories.id " +
                "where subcategories.label = ? and ( categories.label = ? or ? = '__null__')");
        // Each filter is bound twice, once for the comparison and once for the '= -1' test. For
        // example, idCategory 5 and status -1 give (id_category = 5 OR 5 = -1) and (status = -1 or
        // -1 = -1), which is every subcategory of category 5 in any status.
        subcategoriesByCategoryAndStatus = database.prepareStatement("select * from subcategories where (id_category = ? OR ? = -1) and (status = ? or ? = -1)");
        insertSubcategory = database.prepareStatement("insert into subcategories ( id_category, label, color, status, cod_departament, id_tva, pret_kg, comision ) values ( ? , ?, ?, 1 , ?, ?, ?, ? )"); //doesn't include order/cod
        updateSubcategoryOrder = database.prepareStatement("update subcategories set nr_ordine = ? , last_updated = CURRENT_TIMESTAMP where id = ?");
        updateSubcategoryCode = database.prepareStatement("update subcategories set cod = ? , last_updated = CURRENT_TIMESTAMP where id = ?");
        updateCategoryCode = database.prepareStatement("update categories set cod = ? , last_updated = CURRENT_TIMESTAMP where id = ?");
        // Deactivation sets status 2 instead of deleting, so the row stays but queries filtering
        // on status = 1 stop returning it.
        deactivateSubcategory = database.prepareStatement("update subcategories set status = 2, last_updated = CURRENT_TIMESTAMP  where id = ?");
        // This update leaves id_valuta alone; updateSubcategoryWithValuta and
        // updateSubcategoryValuta are the statements that write it.
        updateSubcategory = database.prepareStatement("update subcategories set label=?, nr_ordine = ?, id_category = ?, color = ?, cod_departament = ?, id_tva = ?, pret_kg = ?, comision = ? , last_updated = CURRENT_TIMESTAMP where id= ? ");

        categoryById = database.prepareStatement("select * from categories where id = ?");
        categoryByCod = database.prepareStatement("select * from categories where cod = ?");
        // The explicit aliased column list limits the result to category columns. That way
        // readCategory's by-name reads of id, label, cod, last_updated and status get the
        // category's values, not the joined subcategory's columns of the same names.
        String categorySelect = "select categories.id as id, categories.label as label, categories.cod as cod, categories.analitic as analitic, categories.analitic_tva as analitic_tva, categories.last_updated, categories.status from categories " +
                "inner join subcategories on categories.id = subcategories.id_category ";
        categoryBySubcategoryId = database.prepareStatement(categorySelect + "where subcategories.id = ?");
        categoryByProductId = database.prepareStatement(categorySelect + "inner join products on products.id_subcategory = subcategories.id where products.id = ?");
        categoryByLabel = database.prepareStatement("select * from categories where label = ?");
        // Binding -1 to both placeholders returns all categories; any other value returns only
        // that status.
        categoriesByStatus = database.prepareStatement("select * from categories where status = ? or ? = -1");
        insertCategory = database.prepareStatement("insert into categories (label, analitic, analitic_tva, status) values ( ?, ?, ?, 1 )");
        updateCategory = database.prepareStatement("update categories set label = ?, analitic = ?, analitic_tva = ? , last_updated = CURRENT_TIMESTAMP where id = ?");
        database.prepareStatement("delete from subcategories");
        database.prepareStatement("delete from categories");

        productById = database.prepareStatement("select * from products where id = ?");
        // Lookups by code, barcode, sync code and cod_bare pattern see only active products
        // (status = 1), whereas productById returns a row in any status.
        productByCode = database.prepareStatement("select * from products where products.cod = ? and products.status = 1");
        productByBarcode = database.prepareStatement("select products.* from products " +
                "inner join products_barcodes on products.id = products_barcodes.id_product " +
                "where products_barcodes.barcode = ? and products.status = 1");
        productBySyncCode = database.prepareStatement("select * from products where cod_sync = ? and products.status = 1");
        productsByCodeLike = database.prepareStatement("select * from products where cod_bare like ? and products.status = 1");
        // The pattern is compared against lower(label), and searchProductsByLabel lowercases the
        // argument, so matching ignores case. Any wildcards must come from the caller.
        productsByLabelSearch = database.prepareStatement("select * from products where lower(products.label) like ? and ((products.status = ?) OR ( ? = -1))");
        productsByStatus = database.prepareStatement("select * from products where products.status = ? or ? = -1");
        // The uz_intern filter uses the same -1 sentinel.
        productsBySubcategory = database.prepareStatement("select * from products where id_subcategory = ? and (uz_intern = ? or ? = -1) and status = 1 order by label");
        // This column order fixes the parameter indexes used in insertProduct. Status is a bound
        // parameter here, unlike the category and subcategory inserts, which write the literal 1.
        insertProduct = database.prepareStatement("insert into products  " +
                "(label, short_label, sectie_label, liber1, liber2, id_subcategory, cod, status, uz_intern, export_cantar, cod_sync ) " +
                " values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
        deactivateProduct = database.prepareStatement("update products set status = 2, last_updated = CURRENT_TIMESTAMP where id = ?");
        insertBarcode = database.prepareStatement("insert into products_barcodes ( id_product, barcode ) values ( ?, ? ) ");
        database.prepareStatement("delete from products_barcodes where id_product = ? and barcode = ?");
        deleteProductBarcodes = database.prepareStatement("delete from products_barcodes where id_product = ?");
        productBarcodes = database.prepareStatement("select * from products_barcodes where id_product = ?");
        // Parameters 1 to 10 match updateProduct. Status, cod_sync, to_print and cantar_order are
        // not changed by this statement.
        updateProduct = database.prepareStatement("update products set label = ?, short_label = ?, sectie_label = ?, liber1 = ?, liber2 = ?, " +
                "id_subcategory = ?, cod = ?, uz_intern = ?, export_cantar = ?, last_updated = CURRENT_TIMESTAMP where id = ?");
        productsByCategory = database.prepareStatement("select * from products " +
                "inner join subcategories on products.id_subcategory = subcategories.id " +
                "where id_category = ? and uz_intern = 0 and products.status = 1 order by products.label");
        // The left outer join keeps products that have no ZileExpirare mapping; for those,
        // coalesce yields '-1'. A null cantar_order becomes -1 under the alias cantarorder_. If
        // more than one product_attribute row had the label 'ZileExpirare', the scalar subquery
        // would raise an error.
        exportableProducts = database.prepareStatement("select *, coalesce(cantar_order, -1) as cantarorder_ , coalesce(mpa.value, '-1') as zile_expirare from products " +
                "left outer join mapping_product_attribute mpa on (products.id = mpa.id_product and id_attribute = ( select id from product_attribute where label = 'ZileExpirare' )) " +
                "where status = 1 and export_cantar = 1");
        // An id of -1 updates every product, since (id = -1 or -1 = -1) is true for all rows.
        setToPrintStatement = database.prepareStatement("update products set to_print = ? where ( id = ? or ? = -1 )");
        // Flips to_print: 1 becomes 0, and any other value, including null, becomes 1. An id of -1
        // flips every product.
        toggleToPrint = database.prepareStatement("update products set to_print = ( case when to_print = 1 then 0 else 1 end ) where ( id = ? or ? = -1 )");
        allBarcodes = database.prepareStatement("select * from products_barcodes");
        // The inner joins return only products linked through produse_finite to a stock, with one
        // row per such stock.
        productsWithSellPriceByLabel = database.prepareStatement("select products.*, stocks.sell_price from products " +
                " inner join produse_finite on produse_finite.id_product = products.id " +
                "inner join stocks on stocks.id = produse_finite.id_stock   " +
                "where products.label = ? and ((products.status = ?) OR ( ? = -1))");
        updateSubcategoryWithValuta = database.prepareStatement("update subcategories set label=?, nr_ordine = ?, id_category = ?, color = ?, cod_departament = ?, id_tva = ?, pret_kg = ?, comision = ?, id_valuta = ? , last_updated = CURRENT_TIMESTAMP where id = ? ");
        updateSubcategoryValuta = database.prepareStatement("update subcategories set id_valuta = ? , last_updated = CURRENT_TIMESTAMP where id = ?");
        // = ANY(?) needs an SQL array parameter, which getSubcategoryIdsByProductIds builds with
        // database.createArray.
        subcategoryIdsByProductIds = database.prepareStatement("select id_subcategory, products.id as product_id_ from products where id = ANY(?)");
    }

    /**
     * Collects every barcode of the product in result order; an unknown id gives an empty vector.
     * SQL errors escape unchecked through sneakyThrow even though no throws clause is declared.
     */
    public final Vector<String> getBarcodes(int idProduct) {
        try {
            Vector<String> barcodes = new Vector<>();
            productBarcodes.setInt(1, idProduct);
            ResultSet result = productBarcodes.executeQuery();
            while (result.next()) {
                barcodes.add(result.getString("barcode"));
            }
            result.close();
            return barcodes;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }

    }

    /**
     * Adds one barcode row and keeps the existing ones. To replace the whole set, the public
     * deleteProductBarcodes statement removes all rows for a product.
     */
    public final void addBarcode(int id_produs, String barcode) throws SQLException {
        insertBarcode.setInt(1, id_produs);
        insertBarcode.setString(2, barcode);
        insertBarcode.execute();
    }

    /**
     * Returns id_child of every produse_related row whose id_parent is the product, or an empty
     * vector when there are none.
     */
    public final Vector<Integer> getRelatedProductIds(int idProduct) throws SQLException {
        Vector<Integer> relatedProducts =new Vector<Integer>();
        relatedProductIds.setInt(1, idProduct);
        ResultSet data = relatedProductIds.executeQuery();
        while(data.next()) {
            relatedProducts.add(data.getInt("id_child"));
        }
        data.close();
        return relatedProducts;
    }
    /**
     * Same as getRelatedProductIds, but reads the produse_garantie links.
     */
    public final Vector<Integer> getWarrantyProductIds(int idProduct) throws SQLException {
        Vector<Integer> relatedProducts =new Vector<Integer>();
        warrantyProductIds.setInt(1, idProduct);
        ResultSet data = warrantyProductIds.executeQuery();
        while(data.next()) {
            relatedProducts.add(data.getInt("id_child"));
        }
        data.close();
        return relatedProducts;
    }

    /**
     * Binds id twice for the -1 sentinel: id 7 updates only product 7, while id -1 sets to_print
     * on every product.
     */
    public final void setToPrint(boolean toPrint, int id) throws SQLException {
        setToPrintStatement.setInt(1, toPrint?1:0);
        setToPrintStatement.setInt(2, id);
        setToPrintStatement.setInt(3, id);
        setToPrintStatement.execute();
    }

    /**
     * Inserts one mapping row without looking for an existing one. deleteProductAttributes removes
     * all of a product's rows, so a caller can delete and then reinsert to rewrite the full set.
     */
    public final void addProductAttribute(int idProduct, int idAttribute, String value) throws SQLException {
        insertProductAttribute.setInt(1, idProduct);
        insertProductAttribute.setInt(2, idAttribute);
        insertProductAttribute.setString(3, value);
        insertProductAttribute.execute();
    }

    public final void deleteProductAttributes(int idProduct) throws SQLException {
        deleteProductAttributes.setInt(1, idProduct);
        deleteProductAttributes.execute();
    }

    /**
     * Builds an attribute from the aliased columns of allProductAttributes or
     * productAttributesByLabel. Those selects have no value column, so value is always set to the
     * empty string.
     */
    public static ProductAttribute readAttribute(ResultSet result) throws SQLException {
        ProductAttribute attribute = new ProductAttribute();
        attribute.exportKey = result.getString("export_key");
        attribute.idAttribute = result.getInt("id_attribute");
        attribute.label = result.getString("label");
        attribute.value = "";
        return attribute;
    }

    /**
     * Unlike readAttribute, this reads the value column, which the query's coalesce keeps
     * non-null. Only attributes mapped to this product are returned.
     */
    public final Vector getProductAttributes(int idProduct) {
        try {
            Vector<ProductAttribute> attributes = new Vector<ProductAttribute>();
            productAttributesByProduct.setInt(1, idProduct);
            ResultSet result = productAttributesByProduct.executeQuery();
            while(result.next()) {
                ProductAttribute attribute = new ProductAttribute();
                attribute.exportKey = result.getString("export_key");
                attribute.idAttribute = result.getInt("id_attribute");
                attribute.label = result.getString("label");
                attribute.value = result.getString("value");
                attributes.add(attribute);
            }
            result.close();
            return attributes;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * idCategory is bound to the id_subcategory column, status is fixed at 1, and the booleans are
     * stored as 1 or 0. Nothing about the new row is returned; getProductByCode or
     * getProductBySyncCode can find it by the values just written.
     */
    public final void insertProduct(String label, String shortLabel, String sectionName, String lib1, String lib2, int code, int idCategory, boolean intern, boolean export, String codSync) throws SQLException {
        insertProduct.setString(1, label);
        insertProduct.setString(2, shortLabel);
        insertProduct.setString(3, sectionName);
        insertProduct.setString(4, lib1);
        insertProduct.setString(5, lib2);
        insertProduct.setInt(6, idCategory);
        insertProduct.setInt(7, code);
        insertProduct.setInt(8, 1);
        insertProduct.setInt(9, intern?1:0);
        insertProduct.setInt(10, export ? 1 : 0);
        insertProduct.setString(11, codSync);
        insertProduct.execute();
    }

    /**
     * max(cod) always yields one row. On an empty products table its value is SQL NULL, which
     * getInt reads as 0, so the -1 default is reached only if no row comes back. For example,
     * codes 3, 9 and 12 give 12.
     */
    public final int getMaxProductCode() throws SQLException {
        ResultSet result = maxProductCode.executeQuery();
        int code = -1;
        if(result.next()) {
            code = result.getInt(1);
        }
        result.close();
        return code;
    }

    /**
     * The statement fixes status at 1 and leaves cod unset; updateCategoryCode writes the code
     * afterwards by id.
     */
    public final void insertCategory(String label, String analytic, String analyticTVA) throws SQLException {
        insertCategory.setString(1, label);
        insertCategory.setString(2, analytic);
        insertCategory.setString(3, analyticTVA);
        insertCategory.executeUpdate();
    }

    public final void updateCategoryCode(int id, int code) throws SQLException {
        updateCategoryCode.setInt(1, code);
        updateCategoryCode.setInt(2, id);
        updateCategoryCode.execute();
    }

    /**
     * A status of -1 returns every category; any other value returns only categories in that
     * status.
     */
    public final Vector<Category2> getCategoriesByStatus(int status) throws SQLException {
        Vector<Category2> categories = new Vector<>();
        categoriesByStatus.setInt(1, status);
        categoriesByStatus.setInt(2, status);
        ResultSet result = categoriesByStatus.executeQuery();
        while(result.next()) {
            categories.add(readCategory(result));
        }
        result.close();
        return categories;
    }

    /**
     * Reads by column name, so it works both on select * rows and on the aliased categorySelect
     * rows.
     */
    public static Category2 readCategory(ResultSet result) throws SQLException {
        Category2 category = new Category2(result.getInt("id"), result.getString("label"), result.getInt("cod"), result.getString("analitic"), result.getString("analitic_tva"));
        category.lastUpdated = result.getTimestamp("last_updated");
        category.status = result.getInt("status");
        return category;
    }

    /**
     * Passing -1 for either argument drops that filter, so (-1, -1) returns every subcategory.
     */
    public final Vector getSubcategoriesByCategory(int idCategory, int status) throws SQLException {
        Vector<CategoryRecord> categories = new Vector<>();
        subcategoriesByCategoryAndStatus.setInt(1, idCategory);
        subcategoriesByCategoryAndStatus.setInt(2, idCategory);
        subcategoriesByCategoryAndStatus.setInt(3, status);
        subcategoriesByCategoryAndStatus.setInt(4, status);
        ResultSet result = subcategoriesByCategoryAndStatus.executeQuery();
        while(result.next()) {
            categories.add(readSubcategory(result));
        }
        result.close();
        return categories;
    }

    /**
     * pret_kg is stored as an int and read as a flag: only 1 gives true, so 0 and 2 both give
     * false. Nullable int columns such as id_valuta read as 0 when null, as ResultSet.getInt does.
     */
    public static CategoryRecord readSubcategory(ResultSet result) throws SQLException {
        int id = result.getInt("id");
        int idCategory = result.getInt("id_category");
        int color = result.getInt("color");
        String label = result.getString("label");
        int idTVA = result.getInt("id_tva");
        int pricePerKg = result.getInt("pret_kg");
        int idValuta = result.getInt("id_valuta");
        CategoryRecord category = new CategoryRecord(
                id,
                idCategory,
                label,
                result.getInt("nr_ordine"),
                result.getInt("cod"),
                result.getString("cod_departament"),
                idTVA,
                pricePerKg==1,
                result.getDouble("comision"), idValuta);
        category.lastUpdated = result.getTimestamp("last_updated");
        category.color = color;
        category.status = result.getInt("status");

        return category;
    }

    /**
     * Returns subcategories with status 1 in any category, the same rows as
     * getSubcategoriesByCategory(-1, 1).
     */
    public final Vector getActiveSubcategories() throws SQLException {
        Vector<CategoryRecord> categories = new Vector<>();
        ResultSet result = activeSubcategories.executeQuery();
        while(result.next()) {
            categories.add(readSubcategory(result));
        }
        result.close();
        return categories;
    }

    /**
     * Returns null when the id has no row.
     */
    public final CategoryRecord getSubcategoryById(int id) {
        try {
            subcategoryById.setInt(1, id);
            ResultSet result = subcategoryById.executeQuery();
            CategoryRecord category = null;
            if(result.next()) {
                category = readSubcategory(result);
            }
            result.close();
            return category;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * categoryName is bound unchanged to the comparison. When Validators.correctString rejects it,
     * the third parameter becomes '__null__' and the category no longer restricts the match. If
     * several rows match, only the first returned is read, and no ORDER BY fixes which one that
     * is.
     */
    public final CategoryRecord getSubcategoryByLabel(String label, String categoryName) {
        try {
            subcategoryByLabelAndCategory.setString(1, label);
            subcategoryByLabelAndCategory.setString(2, categoryName);
            if(!Validators.correctString(categoryName))
                subcategoryByLabelAndCategory.setString(3, "__null__");
            else
                subcategoryByLabelAndCategory.setString(3, categoryName);
            ResultSet result = subcategoryByLabelAndCategory.executeQuery();
            CategoryRecord category = null;
            if(result.next()) {
                category = readSubcategory(result);
            }
            result.close();
            return category;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Binds seven values matching the insert's column list, with pretKg stored as 1 or 0. The new
     * row's id is not returned, and errors escape unchecked through sneakyThrow.
     */
    public final void insertSubcategory(CategoryRecord category) {
        try {
            insertSubcategory.setInt(1, category.idCategory);
            insertSubcategory.setString(2, category.label);
            insertSubcategory.setInt(3, category.color);
            insertSubcategory.setString(4, category.codDepartament);
            insertSubcategory.setInt(5, category.idTva);
            insertSubcategory.setInt(6, category.pretKg ? 1 : 0);
            insertSubcategory.setDouble(7, category.comision);
            insertSubcategory.execute();
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * The first argument is the subcategory id, but it is bound second because the statement's
     * first placeholder is nr_ordine.
     */
    public final void updateSubcategoryOrder(int category, int order) {
        try {
            updateSubcategoryOrder.setInt(1, order);
            updateSubcategoryOrder.setInt(2, category);
            updateSubcategoryOrder.execute();
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    public final void updateSubcategoryCode(int category, int code) {
        try {
            updateSubcategoryCode.setInt(1, code);
            updateSubcategoryCode.setInt(2, category);
            updateSubcategoryCode.execute();
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Overwrites every editable column from the record, nr_ordine included, so the record must be
     * fully populated (for example, loaded by readSubcategory). cod, status and id_valuta keep
     * their stored values.
     */
    public final void updateSubcategory(CategoryRecord category) throws SQLException {
        updateSubcategory.setString(1, category.label);
        updateSubcategory.setInt(2, category.nrOrdine);
        updateSubcategory.setInt(3, category.idCategory);
        updateSubcategory.setInt(4, category.color);
        updateSubcategory.setString(5, category.codDepartament);
        updateSubcategory.setInt(6, category.idTva);
        updateSubcategory.setInt(7, category.pretKg?1:0);
        updateSubcategory.setDouble(8, category.comision);
        updateSubcategory.setInt(9, category.id);
        updateSubcategory.execute();
    }

    /**
     * Reads by column name, so it works on any products row, including the joined selects;
     * id_subcategory goes into idCategorie. to_print and cantar_order are not read here, and
     * getExportableProducts sets the order itself.
     */
    public static Product readProduct(ResultSet result) throws SQLException {
        Product product = new Product();
        int idCategory = result.getInt("id_subcategory");
        int code = result.getInt("cod");
        int id = result.getInt("id");

        product.setCodSync(result.getString("cod_sync"));
        product.setIdCategorie(idCategory);
        product.setCod(code);
        product.setId(id);
        product.setUzIntern(result.getInt("uz_intern") == 1);
        product.setExportCantar(result.getInt("export_cantar") == 1);
        product.setName(result.getString("label"));
        product.setNumeCasa(result.getString("short_label"));
        product.setNumeSectie(result.getString("sectie_label"));
        product.setLiber1(result.getString("liber1"));
        product.setLiber2(result.getString("liber2"));
        product.setStatus(result.getInt("status"));
        product.setLastUpdated(result.getTimestamp("last_updated"));
        return product;
    }

    /**
     * Returns null for an unknown id and does not filter on status.
     */
    public final Product getProductById(int id) {
        try {
            Product product = null;
            productById.setInt(1, id);
            ResultSet result;
            if((result = productById.executeQuery()).next()) {
                product = readProduct(result);
            }
            result.close();
            return product;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * status filters in SQL with the -1 sentinel, while internStatus filters in Java: -1 keeps
     * everything, and any other value drops products with uz_intern = 1. For example, (0, 1) and
     * (1, 1) both return active non-internal products.
     */
    public final Vector<Product> getProductsByStatus(int internStatus, int status) throws SQLException {
        Vector<Product> products = new Vector<Product>();
        productsByStatus.setInt(1, status);
        productsByStatus.setInt(2, status);
        ResultSet result = productsByStatus.executeQuery();
        while(result.next()) {
            Product product =  readProduct(result);
            if(internStatus==-1) {
                products.add(product);
            } else if(!product.isUzIntern()) {
                products.add(product);
            }
        }
        result.close();
        return products;
    }

    /**
     * Returns products with status 1 and export_cantar 1. The expiry text is parsed only when
     * Validators.correctInteger accepts it, and otherwise stays -1. For example, a product with no
     * ZileExpirare mapping gets '-1' from the query and -1 here.
     */
    public final Vector<Product> getExportableProducts() {
        try {
            Vector<Product> products = new Vector<Product>();
            ResultSet result = exportableProducts.executeQuery();
            while(result.next()) {
                Product product =  readProduct(result);
                product.setCantarOrder(result.getInt("cantarorder_"));
                int zileExpirare = -1;
                String resultFlag = result.getString("zile_expirare");
                if(Validators.correctInteger(resultFlag)) {
                    zileExpirare = Integer.parseInt(resultFlag);
                }
                product.setZileExpirare(zileExpirare);
                products.add(product);
            }
            result.close();
            return products;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }

    }

    /**
     * Active products only. If codes repeat, only the first row returned is used, and null means
     * no active match.
     */
    public final Product getProductByCode(int code) {
        try {
            Product product = null;
            productByCode.setInt(1, code);
            ResultSet result;
            if((result = productByCode.executeQuery()).next()) {
                product = readProduct(result);
            }
            result.close();
            return product;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Returns the active product linked to this barcode in products_barcodes, or null. If several
     * products share the barcode, only the first row is used.
     */
    public final Product getProductByBarcode(String barcode) {
        try {
            Product product = null;
            productByBarcode.setString(1, barcode);
            ResultSet result;
            if((result = productByBarcode.executeQuery()).next()) {
                product = readProduct(result);
            }
            result.close();
            return product;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * Same lookup pattern as getProductByCode, but SQLException is declared rather than rethrown
     * unchecked.
     */
    public final Product getProductBySyncCode(String codSync) throws SQLException {
        Product product = null;
        productBySyncCode.setString(1, codSync);
        ResultSet result;
        if((result = productBySyncCode.executeQuery()).next()) {
            product = readProduct(result);
        }
        result.close();
        return product;
    }

    /**
     * No wildcards are added, so 'mere' matches only a label equal to 'Mere' in any case, while
     * 'mere%' matches labels that start with it. A null label throws NullPointerException at
     * toLowerCase.
     */
    public final Vector<Product> searchProductsByLabel(String label, int status) throws SQLException {
        Vector<Product> products = new Vector<Product>();
        productsByLabelSearch.setString(1, label.toLowerCase());
        productsByLabelSearch.setInt(2,status);
        productsByLabelSearch.setInt(3,status);
        ResultSet result = productsByLabelSearch.executeQuery();
        while(result.next()) {
            products.add(readProduct(result));
        }
        result.close();
        return products;
    }

    /**
     * Despite the parameter name, this filters by id_subcategory. The two 0 bindings make the
     * condition (uz_intern = 0 or 0 = -1), so internal-use products are left out, and results come
     * sorted by label.
     */
    public final Vector<Product> getProductsBySubcategory(int idCategory) throws SQLException {
        Vector<Product> products = new Vector<Product>();
        productsBySubcategory.setInt(1, idCategory);
        productsBySubcategory.setInt(2, 0);
        productsBySubcategory.setInt(3, 0);
        ResultSet p = productsBySubcategory.executeQuery();
        while(p.next()) {
            products.add(readProduct(p));
        }
        p.close();
        return products;
    }

    /**
     * Collects the active, non-internal products of every subcategory in the category, ordered by
     * label.
     */
    public final Vector getProductsByCategory(int idCategory) throws SQLException {
        Vector<Product> products = new Vector<Product>();
        productsByCategory.setInt(1, idCategory);
        ResultSet p = productsByCategory.executeQuery();
        while(p.next()) {
            products.add(readProduct(p));
        }
        p.close();
        return products;
    }

    /**
     * Writes the product's current fields by id, storing getIdCategorie as id_subcategory. An
     * unknown id updates no rows and raises no error.
     */
    public final void updateProduct(Product product) throws SQLException {
        updateProduct.setString(1, product.getName());
        updateProduct.setString(2, product.getNumeCasa());
        updateProduct.setString(3, product.getNumeSectie());
        updateProduct.setString(4, product.getLiber1());
        updateProduct.setString(5, product.getLiber2());
        updateProduct.setInt(6, product.getIdCategorie());
        updateProduct.setInt(7, product.getCod());
        updateProduct.setInt(8, product.isUzIntern()?1:0);
        updateProduct.setInt(9, product.isExportCantar()?1:0);
        updateProduct.setInt(10, product.getId());
        updateProduct.execute();
    }

    /**
     * Deletes every picture link of the product, then inserts one link to idPicture, leaving
     * exactly that one picture. The two statements run separately, so if the insert fails the
     * delete has already taken effect.
     */
    public final void replaceProductPictures(int idProduct, int idPicture) throws SQLException {
        deleteProductPictures.setInt(1, idProduct);
        deleteProductPictures.execute();
        insertProductPicture.setInt(1, idPicture);
        insertProductPicture.setInt(2, idProduct);
        insertProductPicture.execute();
    }

    /**
     * Passes all ids as one SQL int array, so a single query covers them. The map goes from
     * product id to subcategory id; ids with no product row are absent, and a repeated id appears
     * once. The map keeps result order and is wrapped by Collections.synchronizedMap.
     */
    public final Map<Integer, Integer> getSubcategoryIdsByProductIds(Integer... ids) {
        try {

            subcategoryIdsByProductIds.setArray(1, database.createArray("int", ids));
            ResultSet result = subcategoryIdsByProductIds.executeQuery();
            Map<Integer, Integer> subcategoryMap = Collections.synchronizedMap(new LinkedHashMap<Integer, Integer>());
            while(result.next()) {
                subcategoryMap.put(result.getInt("product_id_"), result.getInt("id_subcategory"));
            }
            result.close();
            return subcategoryMap;
        } catch (Throwable exception) {
            throw sneakyThrow(exception);
        }

    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so the compiler asks for no catch
        // or throws clause. The cast is erased at runtime, so the original checked exception
        // propagates as is. The RuntimeException return type only lets callers write 'throw
        // sneakyThrow(e)', so the compiler sees the branch end.
        throw (T) thrown;
    }
}
