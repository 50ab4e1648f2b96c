/*
 * Mutable result of an upload: a reference, a status and a message, all public fields.
 */
package ro.ixsanix.facturi.efactura;

public class UploadResponse {
	public String reference;
	public EFacturaStatusIncarcareEnum status;
	public String message;

	public EFacturaStatusIncarcareEnum getStatus() {
		return status;
	}
}
