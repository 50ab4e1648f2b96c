/*
 * Contract that pulls one text field out of a Client.
 */
package unnamed;

import ro.ixsanix.utils.Client;

interface ClientFieldExtractor {

	String extract(Client c);
}
