package unnamed;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class ProductsComboModel extends DefaultComboBoxModel {
    public ProductsComboModel(Vector items) {
        super(items);
    }

    private Vector all = new Vector();

    public final void setItems(Vector items) {
        all = items;
        removeAllElements();
        addAll(items);
    }

    public final void setFilter(String filter) {
        removeAllElements();
        for (Object o : all) {
            if (String.valueOf(o).toLowerCase().contains(filter.toLowerCase())) {
                addElement(o);
            }
        }
    }
}
