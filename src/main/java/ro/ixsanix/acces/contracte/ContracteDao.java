/*
 * Prepares the insert, update and delete statements for contracte_tipuri once per connection;
 * callers bind and execute them.
 */
package ro.ixsanix.acces.contracte;

import java.sql.PreparedStatement;

import unnamed.DatabaseConnection;

public class ContracteDao {

	public PreparedStatement insertType;
	public PreparedStatement updateType;
	public PreparedStatement deleteType;

	public ContracteDao(DatabaseConnection c) {
		insertType = c.prepareStatement("insert into contracte_tipuri (name, period, id_product, renew, graced, sessions) values (?, ?, ?, ?, ?, ?)");
		// Parameters 1 to 6 follow the insert's column order, and the row id is parameter 7.
		updateType = c.prepareStatement("update contracte_tipuri set name = ?, period = ?, id_product = ?, renew = ?, graced = ?, sessions = ? where id = ?");
		deleteType = c.prepareStatement("delete from contracte_tipuri where id = ?");
	}
}
