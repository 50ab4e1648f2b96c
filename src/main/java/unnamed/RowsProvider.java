/*
 * Contract for objects that expose their content as EcrPaymentLine rows.
 */
package unnamed;

import java.util.Vector;

public interface RowsProvider {
	Vector<EcrPaymentLine> toRows();
}
