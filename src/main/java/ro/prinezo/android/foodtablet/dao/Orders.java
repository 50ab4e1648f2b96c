package ro.prinezo.android.foodtablet.dao;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable read-only order bean: a boxed id, the linked user object, a protocol flag and a
 * start date, each with a getter.
 */
public class Orders implements Serializable {
	private Integer id;
	private User id_user;
	private boolean protocol;
	private Date start_date;

	public Integer getId() {
		return id;
	}

	public User getId_user() {
		return id_user;
	}

	public boolean isProtocol() {
		return protocol;
	}

	public Date getStart_date() {
		return start_date;
	}
}
