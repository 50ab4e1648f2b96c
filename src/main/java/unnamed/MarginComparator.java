/*
 * Orders ScaleConfig rows by PricesTableListener.margin, smallest first.
 */
package unnamed;

import java.util.Comparator;

public final class MarginComparator implements Comparator<ScaleConfig> {
    public final int compare(ScaleConfig a, ScaleConfig b) {
        return Double.compare(PricesTableListener.margin(a), PricesTableListener.margin(b));
    }
}
