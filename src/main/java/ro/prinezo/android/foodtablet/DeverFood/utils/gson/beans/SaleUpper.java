/*
 * Serializable read-only sale line: product id, quantity and price, each exposed by a getter and
 * none by a setter.
 */
package ro.prinezo.android.foodtablet.DeverFood.utils.gson.beans;

import java.io.Serializable;

public class SaleUpper implements Serializable {
	private int idProduct;
	private double quantity;
	private double price;

	public int getIdProduct() {
		return idProduct;
	}

	public double getQuantity() {
		return quantity;
	}

	public double getPrice() {
		return price;
	}
}
