package unnamed;

import java.util.Comparator;

public final class NameComparator implements Comparator<ScaleConfig> {
    /**
     * Orders by name ignoring case; a null name throws NullPointerException.
     */
    public final int compare(ScaleConfig a, ScaleConfig b) {
        return a.name.compareToIgnoreCase(b.name);
    }
}
