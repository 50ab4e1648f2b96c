/*
 * Mutable bean for one server's figures: name, host and port, shift and total values, last closing
 * as text, open-note count and value, and user-log line count. getServerDetails joins the identity
 * fields; for example name "main", ip "host1" and port 9000 give "main: host1:9000", and an unset
 * name prints "null".
 */
package ro.ixsanix.restaurant.gui.admin.multiserver;

public class MultiServerBean {

	private String name;
	private String ip;
	private int port;
	private double valTura;
	private double valTotala;
	private String ultimaInchidere;
	private int noteDeschise;
	private double valNoteDeschise;
	private int nrLiniiUserLog;

	public String getServerDetails() {
		return name + ": " + ip + ":" + port;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public double getValTura() {
		return valTura;
	}

	public void setValTura(double valTura) {
		this.valTura = valTura;
	}

	public double getValTotala() {
		return valTotala;
	}

	public void setValTotala(double valTotala) {
		this.valTotala = valTotala;
	}

	public String getUltimaInchidere() {
		return ultimaInchidere;
	}

	public void setUltimaInchidere(String ultimaInchidere) {
		this.ultimaInchidere = ultimaInchidere;
	}

	public int getNoteDeschise() {
		return noteDeschise;
	}

	public void setNoteDeschise(int noteDeschise) {
		this.noteDeschise = noteDeschise;
	}

	public double getValNoteDeschise() {
		return valNoteDeschise;
	}

	public void setValNoteDeschise(double valNoteDeschise) {
		this.valNoteDeschise = valNoteDeschise;
	}

	public int getNrLiniiUserLog() {
		return nrLiniiUserLog;
	}

	public void setNrLiniiUserLog(int nrLiniiUserLog) {
		this.nrLiniiUserLog = nrLiniiUserLog;
	}
}
