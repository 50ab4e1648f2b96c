/*
 * Serializable user bean carrying only a nullable Integer id.
 */
package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;

public class User implements Serializable {
	private Integer id;

	public Integer getId() {
		return id;
	}
}
