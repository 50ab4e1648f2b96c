package ro.prinezo.odf.microservices.stocks;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok adds getters, setters and a builder; there is no no-argument constructor.
 */
@Getter
@Setter
@Builder
public class StockInfoItemDDD {
	private String store;
	private double total;
	private double canSell;
}
