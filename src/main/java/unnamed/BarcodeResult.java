/*
 * Holds the fields decoded from one barcode; a non-null weight marks it as a scale barcode.
 */
package unnamed;

import java.util.Date;

public class BarcodeResult {
	public String product;
	public Double weight;
	public String batch;
	public Date expiry;

	public boolean isScaleBarcode() {
		return weight != null;
	}

	public String toString() {
		return product + " " + weight + " " + batch + " " + expiry;
	}
}
