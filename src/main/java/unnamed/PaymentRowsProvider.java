package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import ro.prinezo.android.foodtablet.dao.Plata;

/**
 * Convertește o colecție de plăți în linii de plată; colecția poate fi null.
 */
public final class PaymentRowsProvider implements RowsProvider {

    private Collection source;

    public PaymentRowsProvider(Collection source) {
        this.source = source;
    }

    @Override
    public final Vector<EcrPaymentLine> toRows() {
        Vector rows = new Vector();
        // A null collection yields an empty vector, never null.
        if (source != null) {
            Iterator it = source.iterator();
            while (it.hasNext()) {
                // Every element must be a Plata; anything else throws ClassCastException.
                Plata plata = (Plata) it.next();
                double val = plata.getVal_platita();
                // The paid amount fills both the second and the last argument; the text fields are
                // empty and the sixth argument is 0.
                EcrPaymentLine line = new EcrPaymentLine(
                        plata.getTip_plata().getId().intValue(),  // id tip plată
                        val,                                       // valoarea plătită
                        "",
                        plata.getTip_plata().getTipPlata(),        // denumirea tipului de plată
                        "",
                        0,
                        val                                        // valoarea plătită, din nou
                );
                rows.add(line);
            }
        }
        return rows;
    }
}
