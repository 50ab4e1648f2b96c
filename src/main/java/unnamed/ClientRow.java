/*
 * Display row for a client list: three texts, a selection flag and the client behind it.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersJuridica;

public class ClientRow {

	public int id;
	public String primaryText;
	public String secondaryText;
	public String tertiaryText;
	public boolean selected;
	public ClientPersJuridica client;
}
