package unnamed;

import java.lang.reflect.Type;
import java.util.Set;

import ro.prinezo.utils.noarch.Validators;

/**
 * Mirrors the configured lots-in-promotion list into the service's lotsInPromotion map, refreshing
 * it once a minute.
 */
final class LotsPromotionPoller extends Thread {

    private SapSyncService service;
    
    LotsPromotionPoller(SapSyncService sapSyncService) {
        super();
        service = sapSyncService;
    }

    @SuppressWarnings( "synthetic-access" )
    @Override
    public final void run() {
        // With no usable URL configured the thread ends at once and the map stays empty.
        if (Validators.correctString(service.config.getLotsInPromotionURL())) {
            while (true) {
                Type   binType = new LotSetTypeToken().getType();
                String c       = HttpClient.get(service.config.getLotsInPromotionURL());
                // A null response keeps the previous set and retries after a minute.
                if (c == null) {
                    SapSyncService.sleepOneMinute();
                    continue;
                }
                Set<String> thiss = (Set<String>) CommonHelpers.fromJson(c, binType);
                // Removing only stale keys, rather than clearing, keeps lots present in both lists
                // visible to concurrent readers throughout the update.
                for (String s : service.lotsInPromotion.keySet()) {
                    if ( ! thiss.contains(s)) {
                        service.lotsInPromotion.remove(s);
                    }
                }
                for (String s : thiss) {
                    service.lotsInPromotion.put(s, s);
                }

                SapSyncService.sleepOneMinute();
            }
        }
    }
}
