/*
 * Loads active products with their department, group, VAT code, selling price and stock from the
 * database and turns each row into an EcrProduct. Both queries are prepared once in the
 * constructor and then reused; they share one select and differ only in the final filter.
 * findProducts binds the id, runs the id query and maps every row through mapProduct.
 */
package ro.ixsanix.restaurant.modules.nativeonline.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import unnamed.CategoryRepository;
import unnamed.DatabaseConnection;
import unnamed.EcrProduct;
import unnamed.StringUtils;

public class NativeOnlineDao implements CategoryRepository {

    private DatabaseConnection databaseConnection;

    private PreparedStatement productQuery;
    public PreparedStatement productByBarcodeQuery;

    public NativeOnlineDao(DatabaseConnection databaseConnection) {
        super();
        this.databaseConnection = databaseConnection;
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        // Because of the left joins, products without a finished-product or stock row still
        // appear, and coalesce gives them a price and stock of 0. The inner joins drop any product
        // whose subcategory or VAT row is missing.
        String columns = "select " +
                "products.id as id_product, " +
                "cod_bare, " +
                "products.label as product_name, " +
                "subcategories.cod_departament, " +
                "subcategories.id as grupa, " +
                "tva.casa_marcat as cod_tva, " +
                "coalesce(stocks.sell_price, 0) as pret, coalesce(stocks.faptic, 0) as stoc " +
                "from products " +
                "left join produse_finite on produse_finite.id_product = products.id left join stocks on stocks.id = produse_finite.id_stock " +
                "inner join subcategories on products.id_subcategory = subcategories.id " +
                "inner join tva on subcategories.id_tva = tva.id " +
                "where products.status = 1 ";

        // The id is bound to both placeholders: a real id matches one product, while -1 makes the
        // second test true for every row.
        String whereProductId = "and (products.id = ? or ? = -1)";//product id
        productQuery = databaseConnection.prepareStatement(columns + whereProductId);

        String whereProductBarcode = "and products.cod_bare = ?";//barcode
        // Its single placeholder takes the barcode.
        productByBarcodeQuery = databaseConnection.prepareStatement(columns + whereProductBarcode);
    }



    public static EcrProduct mapProduct(ResultSet rs) throws SQLException {
        String productId = rs.getString("cod_bare");
        // The uppercased name is padded with spaces through StringUtils.pad to a width of 18.
        String denominator = StringUtils.pad(18, rs.getString("product_name").toUpperCase(), ' ', false);
        String stock = String.valueOf(rs.getDouble("stoc"));
        // The price is converted to integer cents, so 12.5 becomes 1250; stock is the plain double
        // text, such as "3.0".
        long cents = Math.round(rs.getDouble("pret") * 100);
        String price = String.valueOf(cents);

        String departmentId = rs.getString("cod_departament");
        String groupId = rs.getString("grupa");
        String tvaId = rs.getString("cod_tva");

        EcrProduct product = new EcrProduct(productId, denominator, stock, price, departmentId, groupId, tvaId, cents);

        product.idProduct = rs.getInt("id_product");

        return product;
    }

    /**
     * Finds the active products. To find a single product, pass its productId; pass -1 to find all of them.
     */
    public final Vector findProducts(int productId) throws SQLException {
        // This reuses the shared productQuery, so each call replaces the parameters of the
        // previous one; an empty Vector is returned when nothing matches.
        Vector result = new Vector();

        productQuery.setInt(1, productId);
        productQuery.setInt(2, productId);
        ResultSet rs = productQuery.executeQuery();

        while (rs.next()) {
            result.add(mapProduct(rs));
        }

        rs.close();

        return result;
    }
}
