/*
 * Order data holder with getters and setters for id, client id (-1 by default), stop time, fiscal
 * code, external id and details. fiscal starts true and protocol false. Neither has a setter, so
 * both keep those values after construction.
 */
package ro.ixsanix.utils;

public class Order {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private boolean fiscal = true;
	private boolean protocol;

	public boolean isFiscal() {
		return fiscal;
	}

	public boolean isProtocol() {
		return protocol;
	}

	private long stopTime;
	private String codFiscal;
	private String externalId;
	private String detalii;
	private int idClient = -1;

	public void setDetalii(String detalii) {
		this.detalii = detalii;
	}

	public String getDetalii() {
		return detalii;
	}

	public int getIdClient() {
		return idClient;
	}

	public void setIdClient(int idClient) {
		this.idClient = idClient;
	}

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public String getCodFiscal() {
		return codFiscal;
	}

	public void setCodFiscal(String codFiscal) {
		this.codFiscal = codFiscal;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}
}
