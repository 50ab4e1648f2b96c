/*
 * A combo box with a "..." button to its right; pressing the button calls the supplied callback,
 * and the public combo is read for the selection.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class AddressComboBox<T> extends JPanel {

	public JComboBox<T> combo;

	public AddressComboBox(Vector<T> items, SelectionCallback callback) {
		super(new BorderLayout());
		combo = new JComboBox<>(items);
		add(combo, BorderLayout.CENTER);
		JButton edit = new JButton("...");
		edit.addActionListener(e -> callback.onSelect());
		add(edit, BorderLayout.EAST);
	}
}
