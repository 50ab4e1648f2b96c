/*
 * Base type for module panels; every concrete subclass must supply a doStuff action.
 */
package unnamed;

import javax.swing.JPanel;

public abstract class ModulePanel extends JPanel {

	public abstract void doStuff();
}
