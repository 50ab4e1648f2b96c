/*
 * ClientFieldExtractor that returns the client's mobile number from getTelefonMobil.
 */
package unnamed;

import ro.ixsanix.utils.Client;

final class ClientMobileExtractor implements ClientFieldExtractor {
   public String extract(Client c) {
      return c.getTelefonMobil();
   }
}
