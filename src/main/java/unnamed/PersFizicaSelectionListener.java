/*
 * Callback that receives the person chosen in a PersFizicaField, or null when nothing was chosen.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersFizica;

public interface PersFizicaSelectionListener {
	public void onSelected(ClientPersFizica pClient);
}
