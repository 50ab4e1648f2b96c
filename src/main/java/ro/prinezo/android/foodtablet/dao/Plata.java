/*
 * Serializable payment bean pairing the paid value with its payment-type object.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

public class Plata implements Serializable {
	private double val_platita;
	private Tip_plata tip_plata;

	public double getVal_platita() {
		return val_platita;
	}

	public Tip_plata getTip_plata() {
		return tip_plata;
	}
}
