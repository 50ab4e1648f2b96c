/*
 * Editable product combo whose typed text also acts as a search filter. getSelectedStockId returns
 * the id of each Stock entry in the model whose text contains the typed text, ignoring case.
 */
package unnamed;

import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public final class StockSearchBox extends JComboBox {
	public final JTextField editorComp;

	public StockSearchBox(ProductsComboModel model) {
		super(model);
		setEditable(true);
		// Starts with nothing selected, so the editor begins empty.
		model.setSelectedItem(null);
		editorComp = (JTextField) getEditor().getEditorComponent();
	}

	public void setOnChange(Consumer<Object> listener) {
		// In an editable combo the selected item can be the typed String rather than a model
		// entry, so listeners must handle both.
		addActionListener(e -> listener.accept(getSelectedItem()));
	}

	public Vector<Integer> getSelectedStockId() {
		Vector<Integer> ids = new Vector<>();
		// Empty text matches every Stock entry, because contains("") is always true.
		String text = editorComp.getText().toLowerCase();
		for (int i = 0; i < getModel().getSize(); i++) {
			Object item = getModel().getElementAt(i);
			if (item instanceof ro.ixsanix.stocks.Stock && item.toString().toLowerCase().contains(text)) {
				ids.add(((ro.ixsanix.stocks.Stock) item).getId());
			}
		}
		return ids;
	}
}
