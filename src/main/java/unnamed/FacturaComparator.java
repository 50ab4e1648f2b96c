/*
 * Orders supplier entries by invoice text, ignoring case. Any argument that is not an
 * IntrareFurnizor throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public class FacturaComparator implements Comparator {
	public int compare(Object a, Object b) {
		return ((IntrareFurnizor) a).factura.compareToIgnoreCase(((IntrareFurnizor) b).factura);
	}
}
