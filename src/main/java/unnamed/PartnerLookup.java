/*
 * Finds or creates a partner by CUI, from a client or from explicit details.
 */
package unnamed;

import ro.ixsanix.utils.Client;

public interface PartnerLookup {
    PartnerBean getOrCreatePartner(String cui, Client clientPJ);

    PartnerBean getOrCreatePartner(String cui, String name, String country, boolean tvaPayer);
}
