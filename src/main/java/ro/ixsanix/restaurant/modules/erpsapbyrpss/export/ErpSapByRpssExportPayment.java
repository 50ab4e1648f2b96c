/*
 * An export payment line with a type code and a value, which can only be set.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

import lombok.Setter;

@Setter
public class ErpSapByRpssExportPayment {
	private String paymentTypeCode;
	private double value;
}
