/*
 * Four kinds of issued document, carrying no data beyond name and ordinal.
 */
package ro.ixsanix.facturi;

public enum FacturaEmisaTipDocumentEnum {
	FACTURA, AVIZ, PROFORMA_SAU_OFERTA, COMANDA_FERMA
}
