package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import ro.ixsanix.stocks.StockLogic.COMANDA_TYPE;

public class DocumentLogic {
	private static DocumentLogic instance;

	public static synchronized DocumentLogic getInstance() {
		if (instance == null) instance = new DocumentLogic();
		return instance;
	}

	private PreparedStatement prepare(String sql) {
		// Uses the shared transaction; no method here commits or releases.
		return TransactionManager.getInstance().getConnection().prepareStatement(sql);
	}

	public boolean hasDocumentsOn(Timestamp ts) throws SQLException {
		// Compares calendar days only; the time of day is ignored.
		try (PreparedStatement ps = prepare("select 1 from documente where data::date = ?::date")) {
			ps.setTimestamp(1, ts);
			ResultSet rs = ps.executeQuery();
			return rs.next();
		}
	}

	public Timestamp resolveDate(int documentType, Timestamp date) throws SQLException {
		try (PreparedStatement ps = prepare("select max(data) from documente where data::date = ?::date")) {
			ps.setTimestamp(1, date);
			ResultSet rs = ps.executeQuery();
			Timestamp last = rs.next() ? rs.getTimestamp(1) : null;
			// Keeps document times on a day distinct. If a document exists at or after the
			// requested time, the result is the latest time plus one second: latest 10:00:05 and
			// requested 10:00:00 give 10:00:06.
			return last != null && !last.before(date) ? new Timestamp(last.getTime() + 1000) : date;
		}
	}

	public void addDocument(int invoiceId, Timestamp date, String title, boolean isOut, COMANDA_TYPE type) throws SQLException {
		try (PreparedStatement ps = prepare("insert into documente (id_factura_emisa, data, titlu, iesire, comanda_type) values (?, ?, ?, ?, ?)")) {
			ps.setInt(1, invoiceId);
			ps.setTimestamp(2, date);
			ps.setString(3, title);
			ps.setBoolean(4, isOut);
			ps.setInt(5, type.getIdTip());
			ps.execute();
		}
	}

	public void updateDocument(int invoiceId, Timestamp date, String title, boolean isOut, COMANDA_TYPE type) throws SQLException {
		// Updates every document row for the invoice.
		try (PreparedStatement ps = prepare("update documente set data = ?, titlu = ?, iesire = ?, comanda_type = ? where id_factura_emisa = ?")) {
			ps.setTimestamp(1, date);
			ps.setString(2, title);
			ps.setBoolean(3, isOut);
			ps.setInt(4, type.getIdTip());
			ps.setInt(5, invoiceId);
			ps.execute();
		}
	}

	public void removeDocumentsAt(Timestamp date) throws SQLException {
		// Deletes only documents at exactly this timestamp whose invoice id no longer exists in
		// facturi_emise.
		try (PreparedStatement ps = prepare("delete from documente where data = ? and id_factura_emisa not in (select id from facturi_emise)")) {
			ps.setTimestamp(1, date);
			ps.execute();
		}
	}
}
