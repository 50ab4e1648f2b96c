package ro.ixsanix.clienti;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Equality and hash ignore id. Two records with the same series, type, sync code and dates compare
 * equal even if their ids differ.
 */
@Getter
@Setter
@EqualsAndHashCode(exclude = "id")
public class AltAct {
	private int id;
	private String seria;
	private String tipAct;
	private String codSync;
	private Date dataEliberarii;
	private Date dataExpirarii;

	public AltAct(int id, String seria, String tipAct) {
		this.id = id;
		this.seria = seria;
		this.tipAct = tipAct;
	}
}
