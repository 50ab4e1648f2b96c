/*
 * Abstract panel that adds nothing to JPanel beyond implementing Refreshable.
 */
package ro.ixsanix.utils.gui.table;

import javax.swing.JPanel;

import unnamed.Refreshable;

public abstract class AbstractAddEditPanel extends JPanel implements Refreshable {
}
