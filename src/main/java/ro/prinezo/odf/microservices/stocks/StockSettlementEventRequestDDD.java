/*
 * Immutable stock settlement event created through a Lombok builder with set-prefixed methods,
 * holding a date, per-store stock items, and product and venue ids.
 */
package ro.prinezo.odf.microservices.stocks;

import java.time.LocalDateTime;
import java.util.List;

import lombok.Builder;
import lombok.Getter;
import ro.prinezo.odf.gearbox.common.ODFId;

@Getter
@Builder(setterPrefix = "set")
public class StockSettlementEventRequestDDD {
	private LocalDateTime eventDate;
	private List<StockInfoItemDDD> stockInStores;
	private ODFId productId;
	private ODFId venueId;
}
