package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

import ro.ixsanix.restaurant.modules.insidemenu.Module;
import ro.prinezo.utils.noarch.FileUtils;

class InsideMenuExportTest {
	/**
	 * The nanosecond suffix keeps labels distinct across runs on the shared database.
	 */
	static String tag = "M" + System.nanoTime();

	static int insert(String sql) throws Exception { // "returning id": lastval() would give the global_events id written by the products trigger
		java.sql.ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement(sql + " returning id").executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	static void exec(String sql) throws Exception {
		TransactionManager.getInstance().getConnection().prepareStatement(sql).execute();
	}

	@Test
	void catalogAreasAndSectionsAreExported() throws Exception {
		ro.prinezo.utils.noarch.Logger.getInstance(ro.prinezo.utils.noarch.Logger.WARNING, Files.createTempFile("dever", ".log").toString());
		DbConfig.create(5432, "127.0.0.1", "dever", true);
		// Opened only once per JVM, because other tests may already have opened the shared
		// transaction manager.
		if (TransactionManager.getInstance() == null)
			TransactionManager.open();
		int cat = insert("insert into categories (label) values ('Meniu " + tag + "')");
		int group = insert("insert into subcategories (id_category, label) values (" + cat + ", 'Ciorbe " + tag + "')");
		int soup = insert("insert into products (label, liber1, id_subcategory, status) values ('Ciorba " + tag + "', 'Soup', " + group + ", 1)");
		int attr = insert("insert into product_attribute (label, export_field) values ('Gramaj', 'gramaj')");
		exec("insert into mapping_product_attribute (id_product, id_attribute, value) values (" + soup + ", " + attr + ", '350g')");
		// The inner insert runs first, creating the stock whose id links the finished product.
		exec("insert into produse_finite (id_product, id_stock) values (" + soup + ", " + insert("insert into stocks (sell_price) values (17.5)") + ")");
		int area = insert("insert into zone (nume) values ('Terasa " + tag + "')");
		int section = insert("insert into sectii (id_zona, nume) values (" + area + ", 'Bucătărie')");
		// The second row points at product -5, which is outside the exported categories. The last
		// assertion checks that the export carries on past it.
		exec("insert into sectii_produse (id_zona, id_sectie, id_product, pret) values (" + area + ", " + section + ", " + soup + ", 19), (" + area + ", " + section + ", -5, 3)");
		TransactionManager.getInstance().commit();
		TransactionManager.getInstance().release();
		// With this setting, the liber1 value 'Soup' is expected in products.json.
		AppSettings2.getInstance().liber1Language = "EN";

		new Module().start(new String[0], new Hashtable());

		String filters = Files.readString(Path.of(FileUtils.getTempDir(), "filters.json"));
		// Whitespace is stripped so the check does not depend on how the file is indented.
		assertTrue(filters.replaceAll("\\s", "").contains("\"name\":\"alergen\",\"mode\":1"), filters);
		String products = Files.readString(Path.of(FileUtils.getTempDir(), "products.json"));
		assertTrue(products.contains("Ciorba " + tag) && products.contains("\"Soup\"") && products.contains("350g"));
		String menus = Files.readString(Path.of(FileUtils.getTempDir(), "menus.json"));
		// The section is stored as 'Bucătărie' and is expected in the file without diacritics.
		assertTrue(menus.contains("Terasa " + tag) && menus.contains("Bucatarie"), "the export goes on past a product outside the exported categories");
	}
}
