/*
 * One closed order for export, with identifiers, close date, cui, totals, sale lines and payments.
 * The totals and both lists start non-null and empty, so callers can fill them without creating
 * them first.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ErpSapByRpssExportOrder {
	private UUID orderUUID;
	private int deverOrderId;
	private Date closeDate;
	private String cui;
	private ErpSapByRpssExportOrderTotal orderTotals = new ErpSapByRpssExportOrderTotal();
	private List<ErpSapByRpssExportSaleItem> saleItems = new ArrayList<>();
	private List<ErpSapByRpssExportPayment> payments = new ArrayList<>();
}
