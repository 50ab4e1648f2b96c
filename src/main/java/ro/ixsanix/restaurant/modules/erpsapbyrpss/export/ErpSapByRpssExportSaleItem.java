/*
 * One exported sale line: material and unit codes, quantity, VAT quota, original and discounted
 * unit prices and values with VAT, the discount, the applied promotion and its type, and the lot
 * and expiry as text.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ErpSapByRpssExportSaleItem {
	private int index;
	private ErpSapbyRpssLineTypeEnum lineType;
	private String sapMaterialCode;
	private String productName;
	private String sapUnitCode;
	private double qty;
	private String vatQuota;
	private double originalPricePerUnitWithVAT;
	private double originalValueWithVAT;
	private double discountedPricePerUnitWithVAT;
	private double discountedValueWithVAT;
	private double discountWithVAT;
	private String appliedPromotionName;
	private ErpSapbyRpssPromoTypeEnum promotionType;
	private String lot;
	private String expire;
}
