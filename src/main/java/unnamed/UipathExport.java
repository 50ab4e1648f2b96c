package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.clienti.ClientPersJuridica;

public class UipathExport {
	private static UipathExport instance;

	public static synchronized UipathExport getInstance() {
		if (instance == null) instance = new UipathExport();
		return instance;
	}

	public Vector<FacturaIntrareView> getFacturiIntrare(Date start, Date stop) throws SQLException {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			// The range is half-open, with start included and stop excluded, so adjacent ranges
			// never repeat a document.
			try (PreparedStatement ps = tm.getConnection().prepareStatement("select id_nir, id_client, numar, data, scadenta, tip_document from intrari_furnizori where data >= ? and data < ? order by data, id")) {
			ps.setTimestamp(1, new Timestamp(start.getTime()));
			ps.setTimestamp(2, new Timestamp(stop.getTime()));
			ResultSet rs = ps.executeQuery();
			Vector<FacturaIntrareView> v = new Vector<>();
			while (rs.next()) {
				FacturaIntrareView f = new FacturaIntrareView();
				f.nirId = rs.getInt(1);
				f.idFurnizor = rs.getInt(2);
				f.nrFactura = rs.getString(3);
				f.dataEmiterii = rs.getTimestamp(4);
				f.dataScadenta = rs.getTimestamp(5);
				// A type that matches nothing leaves tipFactura unset; if several match, the last
				// one wins.
				for (IncomingDocumentType t : IncomingDocumentType.values())
					if (t.tip == rs.getInt(6)) f.tipFactura = t;
				v.add(f);
			}
			return v;
			}
		} finally {
			// Released even when the query fails, while the SQLException still propagates.
			tm.release();
		}
	}

	/**
	 * Keeps only the digits, so "RO12345" gives "12345"; a null CUI stays null.
	 */
	public static String extractCuiDigits(ClientPersJuridica client) {
		return client.getCui() == null ? null : client.getCui().replaceAll("\\D", "");
	}
}
