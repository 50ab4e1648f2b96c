/*
 * Orders ScaleConfig rows by cost, ascending, using Double.compare.
 */
package unnamed;

import java.util.Comparator;

public final class LastPriceComparator implements Comparator<ScaleConfig> {
    public final int compare(ScaleConfig a, ScaleConfig b) {
        return Double.compare(a.cost, b.cost);
    }
}
