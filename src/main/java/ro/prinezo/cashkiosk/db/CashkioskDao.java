/*
 * JDBC helper for the cash kiosk: it records client account loadings, reads account reports from
 * CONT_CLIENT and order line details from SALES joined with PRODUCTS, and keeps one prepared
 * statement for password updates. The read queries go through rows, which binds a single int
 * parameter and copies a fixed number of columns from each row into an Object array.
 */
package ro.prinezo.cashkiosk.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import unnamed.DatabaseConnection;
import unnamed.ReportType;

public final class CashkioskDao {
	private final DatabaseConnection connection;
	public final PreparedStatement passwordStatement;

	public CashkioskDao(DatabaseConnection connection) {
		this.connection = connection;
		passwordStatement = connection.prepareStatement("UPDATE PERSOANE_FIZICE SET PAROLA = ? WHERE ID = ?");
	}

	public ResultSet query(String sql) throws SQLException {
		Statement st = connection.connection.createStatement();
		return st.executeQuery(sql);
	}

	public void addLoading(int idClient, double value) throws SQLException {
		// Each loading inserts a new row with the database's current time and a fixed description;
		// the statement is prepared again on every call.
		PreparedStatement ps = connection.prepareStatement("INSERT INTO CONT_CLIENT (ID_CLIENT, VALOARE, DATA, DESCRIERE) VALUES (?, ?, now(), 'Incarcare chiosc')");
		ps.setInt(1, idClient);
		ps.setDouble(2, value);
		ps.executeUpdate();
	}

	public Vector<Object[]> getReport(ReportType type, int idClient) throws SQLException {
		// The cumulative report sums per day under a fixed label and adds a NULL fourth column, so
		// every report has four columns. Loadings select positive values, and any other type
		// selects negative ones.
		String sql = type == ReportType.RAPORT_CUMULAT
				? "SELECT date_trunc('day', DATA), 'Total zi', SUM(VALOARE), NULL FROM CONT_CLIENT WHERE ID_CLIENT = ? GROUP BY 1 ORDER BY 1 DESC"
				: "SELECT DATA, DESCRIERE, VALOARE, ID_ORDER FROM CONT_CLIENT WHERE ID_CLIENT = ? AND VALOARE "
						+ (type == ReportType.RAPORT_INCARCARI ? "> 0" : "< 0") + " ORDER BY DATA DESC";
		return rows(sql, idClient, 4);
	}

	public Vector<Object[]> getOrderDetails(int idOrder) throws SQLException {
		// The fourth column is computed as quantity times price for each line.
		return rows("SELECT p.LABEL, s.QUANTITY, s.PRICE, s.QUANTITY * s.PRICE, s.DATA FROM SALES s INNER JOIN PRODUCTS p ON p.ID = s.ID_PRODUCT WHERE s.ID_ORDER = ? ORDER BY s.ID", idOrder, 5);
	}

	private Vector<Object[]> rows(String sql, int id, int columns) throws SQLException {
		PreparedStatement ps = connection.prepareStatement(sql);
		ps.setInt(1, id);
		Vector<Object[]> rows = new Vector<>();
		// The result set is closed even on error; columns must not exceed the select list, or
		// getObject throws.
		try (ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getObject(i + 1);
				}
				rows.add(row);
			}
		}
		return rows;
	}
}
