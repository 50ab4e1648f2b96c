/*
 * Serializable bean carrying only a nullable Integer id.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

public class Clients implements Serializable {
	private Integer id;

	public Integer getId() {
		return id;
	}
}
