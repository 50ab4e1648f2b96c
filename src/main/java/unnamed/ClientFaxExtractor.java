/*
 * ClientFieldExtractor that returns the client's fax from getFax.
 */
package unnamed;

import ro.ixsanix.utils.Client;

final class ClientFaxExtractor implements ClientFieldExtractor {
   public String extract(Client c) {
      return c.getFax();
   }
}
