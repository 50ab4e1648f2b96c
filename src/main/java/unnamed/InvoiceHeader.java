/*
 * Mutable header of one issued document, filled through public fields. SagaExporter groups these
 * headers by their identifying fields and merges their order ids.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ro.ixsanix.contabilitate.export.uipath.FacturaEmisaTipDocument;

public final class InvoiceHeader
{
	// -----------------------------------------------------------------
	public String locationCode;
	public String series;
	public Integer number;
	public Integer locationId;
	public Date date;
	public Date dueDate;
	public FacturaEmisaTipDocument type;
	public Integer invoiceId; 
	/**
	 * getOrderIds returns this list itself, so callers add order ids through it; it starts empty,
	 * never null.
	 */
	private List<Integer> orderIds = new ArrayList<>();
	public String fiscalCode;
	public Long cui;
	public Integer clientId;
	public String dateText; 
	// -----------------------------------------------------------------
	public final List<Integer> getOrderIds() {
		return orderIds;
	}
	// -----------------------------------------------------------------
}
