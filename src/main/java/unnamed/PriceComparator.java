/*
 * Orders scale configs by ascending price using Double.compare.
 */
package unnamed;

import java.util.Comparator;

public final class PriceComparator implements Comparator<ScaleConfig> {
    public final int compare(ScaleConfig a, ScaleConfig b) {
        return Double.compare(a.price, b.price);
    }
}
