/*
 * Serializable read-only sale line that links a serving and a product, with quantity, reduced and
 * original prices, preparation mode and platter number.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

public class Sales implements Serializable {
	/**
	 * The id is boxed, so it can be null, while the primitive fields default to 0 when unset.
	 */
	private Integer id;
	private Servire id_servire;
	private Produs id_produs;
	private double quantity;
	private double pret_redus;
	private double pret_original;
	private String mod_preparare;
	private int platouNr;

	public Integer getId() {
		return id;
	}

	public Servire getId_servire() {
		return id_servire;
	}

	public Produs getId_produs() {
		return id_produs;
	}

	public double getQuantity() {
		return quantity;
	}

	public double getPret_redus() {
		return pret_redus;
	}

	public double getPret_original() {
		return pret_original;
	}

	public String getMod_preparare() {
		return mod_preparare;
	}

	public int getPlatouNr() {
		return platouNr;
	}
}
