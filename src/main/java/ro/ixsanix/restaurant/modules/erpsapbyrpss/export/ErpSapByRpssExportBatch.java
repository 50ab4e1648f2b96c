/*
 * One export batch: a store and a POS identifier together with their orders, and the order list
 * starts empty.
 */
package ro.ixsanix.restaurant.modules.erpsapbyrpss.export;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ErpSapByRpssExportBatch {
	private String store;
	private String pos;
	private List<ErpSapByRpssExportOrder> orders = new ArrayList<>();
}
