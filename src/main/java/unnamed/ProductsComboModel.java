package unnamed;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class ProductsComboModel extends DefaultComboBoxModel {
    public ProductsComboModel(Vector items) {
        super(items);
    }

    public final void setItems(Vector items) {
        removeAllElements();
        addAll(items);
    }
}
