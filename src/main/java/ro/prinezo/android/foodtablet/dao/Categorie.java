/*
 * Serializable bean linking a category to its section object.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

public class Categorie implements Serializable {
	private Sectie id_sectie;

	public Sectie getId_sectie() {
		return id_sectie;
	}
}
