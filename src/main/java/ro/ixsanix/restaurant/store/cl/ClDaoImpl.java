/*
 * Prepares one query: the distinct ids of orders with status 1 that have a payment whose
 * id_tip_plata equals the bound parameter.
 */
package ro.ixsanix.restaurant.store.cl;

import java.sql.PreparedStatement;

import unnamed.DatabaseConnection;

public class ClDaoImpl {
	public PreparedStatement selectIdsByClient;

	public ClDaoImpl(DatabaseConnection c) {
		selectIdsByClient = c.prepareStatement("select distinct o.id from orders o join plati p on p.id_order = o.id where o.status = 1 and p.id_tip_plata = ?");
	}
}
