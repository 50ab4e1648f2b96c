/*
 * Lombok-generated getters and setters over an id, cnp, seria, numarul, sectia, codSync and two
 * dates.
 */
package ro.ixsanix.clienti;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BiCi {
	private int id;
	private String cnp;
	private String seria;
	private String numarul;
	private String sectia;
	private String codSync;
	private Date dataEliberarii;
	private Date dataExpirarii;

	/**
	 * Leaves codSync and both dates null until their setters are called.
	 */
	public BiCi(int id, String cnp, String seria, String numarul, String sectia) {
		this.id = id;
		this.cnp = cnp;
		this.seria = seria;
		this.numarul = numarul;
		this.sectia = sectia;
	}
}
