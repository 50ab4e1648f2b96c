/*
 * Prepares the statements for the sms, buletine, pasapoarte and persoane_fizice tables once per
 * connection, and maps the joined persoane_fizice/clienti rows into ClientPersFizica. The select
 * in findPersFizicaByCodSyncStmt yields exactly the columns readPersFizica needs: id_client and
 * status from clienti, plus every persoane_fizice column. linkFizicaSync binds and runs the
 * cod_sync update.
 */
package ro.ixsanix.clienti.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import ro.ixsanix.clienti.ClientPersFizica;

import unnamed.DatabaseConnection;

public class ClientiDao {

	public PreparedStatement insertSms, findPersFizicaByCodSyncStmt, updateBuletinStmt, updatePassportStmt, linkFizicaSyncStmt;

	public ClientiDao(DatabaseConnection c) {
		insertSms = c.prepareStatement("insert into sms (message, number, status) values (?, ?, ?)");
		findPersFizicaByCodSyncStmt = c.prepareStatement("select c.id as id_client, c.status, pf.* from persoane_fizice pf join clienti c on c.idpersfizica = pf.id where pf.cod_sync = ?");
		updateBuletinStmt = c.prepareStatement("update buletine set cnp = ?, seria = ?, numarul = ?, sectia = ?, data_eliberarii = ?, data_expirarii = ? where cod_sync = ?");
		updatePassportStmt = c.prepareStatement("update pasapoarte set seria = ?, data_eliberarii = ?, data_expirarii = ?, tip_act = ? where cod_sync = ?");
		linkFizicaSyncStmt = c.prepareStatement("update persoane_fizice set cod_sync = ? where id = ?");
	}

	/**
	 * Reads only the current row, so the caller must already have moved rs forward with next().
	 * id_client becomes the client id, while the persoane_fizice id goes to idPersFizica, keeping
	 * the two ids apart.
	 */
	public static ClientPersFizica readPersFizica(ResultSet rs) throws SQLException {
		ClientPersFizica pf = new ClientPersFizica();
		pf.setId(rs.getInt("id_client"));
		pf.setStatus(rs.getInt("status"));
		pf.setIdPersFizica(rs.getInt("id"));
		pf.setLastname(rs.getString("nume"));
		pf.setFirstname(rs.getString("prenume"));
		pf.setIdBuletin(rs.getInt("id_buletin"));
		pf.setIdPassport(rs.getInt("id_pasaport"));
		pf.setCodSyncPersFizica(rs.getString("cod_sync"));
		return pf;
	}

	/**
	 * Binds cod_sync as parameter 1 and the row id as parameter 2 to match the update's
	 * placeholders; an unknown id changes no row.
	 */
	public void linkFizicaSync(int idPersFizica, String codSync) throws SQLException {
		linkFizicaSyncStmt.setString(1, codSync);
		linkFizicaSyncStmt.setInt(2, idPersFizica);
		linkFizicaSyncStmt.execute();
	}
}
