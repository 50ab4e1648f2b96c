/*
 * Serializable payment-type bean holding a nullable id and a type name.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

public class Tip_plata implements Serializable {
	private Integer id;
	private String tipPlata;

	public Integer getId() {
		return id;
	}

	public String getTipPlata() {
		return tipPlata;
	}
}
