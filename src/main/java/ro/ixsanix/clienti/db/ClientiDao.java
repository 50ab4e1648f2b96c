package ro.ixsanix.clienti.db;

import java.sql.PreparedStatement;

import unnamed.DatabaseConnection;

public class ClientiDao {

	public PreparedStatement insertSms;

	public ClientiDao(DatabaseConnection c) {
		insertSms = c.prepareStatement("insert into sms (message, number, status) values (?, ?, ?)");
	}
}
