/*
 * Reads a text file with '|'-separated fields and builds invoice item views for the lines of one
 * document number. Products are matched by barcode first and then by name; an unmatched line is
 * logged with the document and partner and then skipped.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import ro.ixsanix.nomenclatura.Product;
import ro.ixsanix.utils.facturi.FacturaItemView;
import ro.prinezo.utils.noarch.Logger;

class InvoiceImportContext {
	public final TransactionManager transactions = TransactionManager.getInstance();

	final Vector buildItems(String fileTr, String nr, Warehouse magazie, double percent, String partner) throws IOException {
		Vector items = new Vector();
		// The file is read in the platform's default charset.
		for (String line : Files.readAllLines(Paths.get(fileTr), java.nio.charset.Charset.defaultCharset())) {
			Vector v = StringUtils.split(line, '|', ' ');
			// Lines with fewer than six fields, or with another document number in field 0, are
			// ignored.
			if (v.size() < 6 || !nr.equals(v.get(0))) {
				continue;
			}
			String code = (String) v.get(1), name = (String) v.get(2);
			Product p = ProductCatalog.getInstance().getByBarcode(code);
			if (p == null) {
				p = ProductCatalog.getInstance().findByName(name);
			}
			if (p == null) {
				Logger.logWarning(this, "Document " + nr + " (" + partner + ") : articolul " + code + " " + name + " nu a fost gasit");
				continue;
			}
			// Commas are removed before parsing, so "1,250.5" parses as 1250.5.
			double qty = StringUtils.parseDouble(((String) v.get(4)).replaceAll(",", ""));
			double ppu = StringUtils.parseDouble(((String) v.get(5)).replaceAll(",", ""));
			// With quantity 2, price 10 and percent 0.19, value is 20, VAT is 3.8, the unit price
			// with VAT is 11.9 and the line total is 23.8.
			double value = DecimalRounding.roundToPlaces(qty * ppu, 2), vat = DecimalRounding.roundToPlaces(value * percent, 2);
			double ppuVat = DecimalRounding.roundToPlaces(ppu * (1 + percent), 2);
			items.add(new FacturaItemView(0, qty, magazie.warehouseId, p.getId(), magazie.name, ppu, p.getName(), code, value, vat, ppuVat, value + vat, percent, ppu, value, vat,
					ppuVat, value + vat, ""));
		}
		return items;
	}
}
