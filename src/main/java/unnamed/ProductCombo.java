/*
 * Combo box over a ProductsComboModel. Its editor text field is kept so the search text can be
 * read and cleared, and the box is editable only when search is enabled.
 */
package unnamed;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ProductCombo extends JComboBox {
    public JTextField editorComp;

    public ProductCombo(ProductsComboModel model, boolean searchEnabled) {
        super(model);
        setEditable(searchEnabled);
        editorComp = (JTextField) getEditor().getEditorComponent();
        // Starts with nothing selected.
        setSelectedItem(null);
    }

    /**
     * Clears both the selection and the typed text.
     */
    public final void clear() {
        setSelectedItem(null);
        editorComp.setText("");
    }

    public final String getFilterText() {
        return editorComp.getText();
    }
}
