/*
 * ClientFieldExtractor that returns the client's email from getEmail.
 */
package unnamed;

import ro.ixsanix.utils.Client;

final class ClientEmailExtractor implements ClientFieldExtractor {
   public String extract(Client c) {
      return c.getEmail();
   }
}
