/*
 * Serializable product bean holding an external code and its category object.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

public class Produs implements Serializable {
	private String cod_extern;
	private Categorie id_categorie;

	public String getCod_extern() {
		return cod_extern;
	}

	public Categorie getId_categorie() {
		return id_categorie;
	}
}
