/*
 * Combo-box model whose first entry is always LoggerFactory$1.ALL, followed by either the full
 * item list or, after setFilter, only the items whose text contains the filter, ignoring case.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class ProductsComboModel extends DefaultComboBoxModel {
    public ProductsComboModel(Vector items) {
        setItems(items);
    }

    /**
     * Keeps the unfiltered list, so each setFilter call starts from every item and not from the
     * previous filter's result.
     */
    private Vector all = new Vector();

    public final void setItems(Vector items) {
        all = items;
        removeAllElements();
        addElement(LoggerFactory$1.ALL);
        addAll(items);
    }

    public final void setFilter(String filter) {
        removeAllElements();
        addElement(LoggerFactory$1.ALL);
        for (Object o : all) {
            // Matching uses String.valueOf, so a null item is compared as "null". An empty filter
            // keeps every item, and a null filter throws.
            if (String.valueOf(o).toLowerCase().contains(filter.toLowerCase())) {
                addElement(o);
            }
        }
    }
}
