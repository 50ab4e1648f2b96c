/*
 * Sums an order's amounts by VAT rate. Each VAT-inclusive value passed to addValue raises the
 * gross total, the net total and the VAT held for its rate, and every result is re-rounded with
 * DecimalRounding.round(..., 2).
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.DecimalRounding;

public class ErpSapByRpssExportOrderTotal implements Serializable, ProguardKeepMethods, ProguardKeepNames {

    private double vatIncludedTotal;
    private double vatExclusiveTotal;
    private Map<Integer, Double> vatValuePerQuota = new HashMap<>();

    public double getVatIncludedTotal() {
        return vatIncludedTotal;
    }

    public double getVatExclusiveTotal() {
        return vatExclusiveTotal;
    }

    /**
     * Updateaza valoarea categoriei cu cota tva specificata
     *
     * @param quota Tva quota in Procent
     * @param value Valoarea, cu tva inclus
     */
    public void addValue(int quota, double value) {
        // Dividing by 100.d keeps the rate fractional; for quota 19 and value 119, exclVat is
        // 100.00 and valueOfVat is 19.00.
        double exclVat = DecimalRounding.round(value / (1 + (quota / 100.d)), 2);
        double valueOfVat = DecimalRounding.round(value - exclVat, 2);
        vatIncludedTotal = DecimalRounding.round(vatIncludedTotal + value, 2);
        vatExclusiveTotal = DecimalRounding.round(exclVat + vatExclusiveTotal, 2);
        Double v = DecimalRounding.round(vatValuePerQuota.getOrDefault(quota, 0d) + valueOfVat, 2);
        vatValuePerQuota.put(quota, v);
    }

    public void initializeOrderTotalsPerVatWithZeroes(List<Integer> quotas) {
        // Because put overwrites, calling this after addValue resets those rates' VAT to zero
        // while both totals keep their sums.
        for (Integer quota : quotas)
            vatValuePerQuota.put(quota, 0d);
    }
}
