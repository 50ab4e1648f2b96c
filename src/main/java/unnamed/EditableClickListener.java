/*
 * Enables a component once a click reaches the configured count, for example a double-click when
 * count is 2.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class EditableClickListener extends MouseAdapter {

	private JComponent component;
	private int count;

	EditableClickListener(JComponent component, int count) {
		this.component = component;
		this.count = count;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Uses >= so that more clicks also enable it. Nothing here disables it again.
		if (e.getClickCount() >= count) {
			component.setEnabled(true);
		}
	}
}
