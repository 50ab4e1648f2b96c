/*
 * Resolves partners by fiscal code through one shared map keyed by the CUI parsed as a long. New
 * partners get codes drawn from two counters. The Client overload looks up the country label and
 * VAT status, then delegates to the detailed overload.
 */
package unnamed;

import java.util.Map;
import java.util.Vector;

import ro.ixsanix.utils.Client;
import ro.prinezo.utils.noarch.Validators;

final class DefaultPartnerLookup implements PartnerLookup {
    private Vector tvaTPersJurGroups;
    private Map partnerMap_1;
    private Counter codeCounter;
    private Counter analiticCounter;

    DefaultPartnerLookup(Vector tvaTPersJurGroups, Map partnerMap_1, Counter codeCounter, Counter analiticCounter) {
        this.tvaTPersJurGroups = tvaTPersJurGroups;
        this.partnerMap_1 = partnerMap_1;
        this.codeCounter = codeCounter;
        this.analiticCounter = analiticCounter;
    }

    @Override
    public final PartnerBean getOrCreatePartner(String cui, Client clientPJ) {

        String label = (String) DataRegistry.getInstance().get(EntityType.COUNTRY, clientPJ.getIdCountry());
        // VAT payer status means the client is present in the supplied group vector.
        boolean tvaPayer = tvaTPersJurGroups.contains(clientPJ);
        return getOrCreatePartner(cui, clientPJ.toString(), label, tvaPayer);
    }

    @Override
    public final PartnerBean getOrCreatePartner(String cui, String name, String country, boolean tvaPayer) {
        String cuiRaw = StringTools.normalize(cui);

        // A CUI that fails Validators.correctLong after normalizing yields null and touches
        // neither the counters nor the map.
        if (Validators.correctLong(cuiRaw)) {
            // Keys are parsed longs, so normalized CUIs that differ only in leading zeros, such as
            // "0123" and "123", share one partner, which keeps the first cuiRaw.
            long cuiLong = Long.parseLong(cuiRaw);

            PartnerBean partner = (PartnerBean) partnerMap_1.get(cuiLong);
            if (partner == null) {
                // Counters advance only when a partner is created, so repeated lookups of one CUI
                // reuse its code and analytic.
                Counter c2 = codeCounter.increment();
                Counter c = analiticCounter.increment();
                partner = new PartnerBean(
                        SagaFileExporter.formatCode(c2),
                        SagaFileExporter.formatCode(c),
                        name,
                        country,
                        cuiRaw,
                        tvaPayer
                );
                partnerMap_1.put(cuiLong, partner);
            }
            return partner;
        } else {
            return null;
        }
    }
}
