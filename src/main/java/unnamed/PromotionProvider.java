/*
 * Contract for checking lot promotions by name and for finding a promotion id by lot and date.
 */
package unnamed;

import java.util.Date;

public interface PromotionProvider {
	boolean isLotPromotion(String promName);

	int findPromotionId(String lot, Date date);
}
