/*
 * Holds the panel an import works on and uses the application frame as dialog parent. The import
 * action is given this holder.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public final class ImportPanel {
	final JPanel panel;
	final Component parent = AccesLogMessages.frame;
	public final ActionListener clientImport = new ImportAction(this);

	public ImportPanel(JPanel panel) {
		this.panel = panel;
	}
}
