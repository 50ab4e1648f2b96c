/*
 * Subclass of LivrariMainPanel that adds nothing to its parent.
 */
package ro.ixsanix.restaurant.gui.erpsales;

import ro.ixsanix.restaurant.gui.livrari.LivrariMainPanel;

public class ErpMainPanel extends LivrariMainPanel {
}
