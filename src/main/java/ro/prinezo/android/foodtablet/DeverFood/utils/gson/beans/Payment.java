/*
 * Serializable bean for one payment: its mode, a boxed amount that may be null, and two product
 * lines, all read through getters.
 */
package ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans;

import java.io.Serializable;

public class Payment implements Serializable {
	private String payMode;
	private Double sumAmount;
	private String productLine1;
	private String productLine2;

	public String getPayMode() {
		return payMode;
	}

	public Double getSumAmount() {
		return sumAmount;
	}

	public String getProductLine1() {
		return productLine1;
	}

	public String getProductLine2() {
		return productLine2;
	}
}
