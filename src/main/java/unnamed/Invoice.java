/*
 * Invoice header data: client, dates, series and number, totals, status fields, linked order ids
 * and delivery details. The currency defaults to RON.
 */
package unnamed;

import java.sql.Timestamp;
import java.util.Vector;

import ro.ixsanix.facturi.Delegat;
import ro.ixsanix.facturi.efactura.EFacturaStatusIncarcareEnum;
import ro.ixsanix.utils.address.StructuredAddress;

public class Invoice {
	public int id;
	public int clientId;
	public Timestamp dateAdd;
	public Timestamp scadenta;
	public String serieFactura;
	public int numar;
	public double valoare;
	public double totalTva;
	public double totalGeneral;
	public int statusFactura;
	public EFacturaStatusIncarcareEnum efacturaStatus;
	public String numarTipizat;
	public String numarAuto;
	public String detaliiPlata;
	public int idSocietateNoastra;
	public String nrComanda;
	public Vector<Integer> orderIds;
	public StructuredAddress structuredAddress;
	public Delegat delegat;
	public String currency = "RON";
	public String clientName;
	public String clientCode;

	public int getId() {
		return id;
	}

	public String getFullNumber() {
		// Joins series and number with no separator, so series "AB" and number 12 give "AB12".
		return serieFactura + numar;
	}
}
