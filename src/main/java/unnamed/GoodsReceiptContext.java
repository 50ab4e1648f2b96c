/*
 * Builds receipt items with the given percent only when a registered tax has that rate rounded to
 * two places; otherwise it uses the fallback tax's rate.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class GoodsReceiptContext extends InvoiceImportContext {
	final Vector buildItems(String fileTr, String nr, Warehouse magazie, double percent, VatRate tax, String supplier) throws IOException {
		return buildItems(fileTr, nr, magazie, TaxRegistry.getInstance().findByRate(DecimalRounding.roundToPlaces(percent, 2)) != null ? percent : tax.rate, supplier);
	}
}
