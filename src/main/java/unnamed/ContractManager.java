package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import ro.ixsanix.acces.contracte.ContracteDao;
import ro.ixsanix.restaurant.logic.RestLogic;
import ro.prinezo.utils.noarch.Logger;

public final class ContractManager extends BaseModule {

	private static ContractManager instance;

	public TransactionManager connection = TransactionManager.getInstance();
	public RestLogic restLogic;

	public static synchronized ContractManager getInstance() {
		if (instance == null) {
			instance = new ContractManager();
		}
		return instance;
	}

	public final synchronized ContracteDao getDao() {
		DatabaseConnection c = connection.getConnection();
		ContracteDao dao;
		while ((dao = (ContracteDao) connection.getDao(ContracteDao.class, c)) == null) {
			connection.register(ContracteDao.class.getName(), c);
		}
		return dao;
	}

	public Vector getTypes() {
		Vector types = new Vector();
		// Types are ordered by name. On SQL error, the types read so far are returned.
		try (PreparedStatement ps = connection.getConnection().prepareStatement("select id, name, period, id_product, renew, graced, sessions from contracte_tipuri order by name");
				ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				ContractType t = new ContractType();
				t.id = rs.getInt(1);
				t.name = rs.getString(2);
				t.period = rs.getInt(3);
				t.productId = rs.getInt(4);
				t.renew = rs.getInt(5);
				t.graced = rs.getInt(6);
				t.sessions = rs.getInt(7);
				types.add(t);
			}
			connection.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			connection.release();
		}
		return types;
	}

	public Vector getContractStatus() {
		Vector rows = new Vector();
		try {
			PreparedStatement ps = connection.getConnection().prepareStatement("select contracte_tipuri.name, coalesce(persoane_fizice.nume, ''), coalesce(persoane_fizice.prenume, ''), coalesce(contracte.cod, ''), "
					+ "contracte.status, contracte.activ, contracte.prioritate, contracte.data_expirare, contracte.observatii from contracte "
					+ "join contracte_tipuri on contracte_tipuri.id = contracte.id_tip left join clienti on clienti.id = contracte.id_client "
					+ "left join persoane_fizice on persoane_fizice.id = clienti.idpersfizica");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				OrderedEntry e = new OrderedEntry();
				e.group = rs.getString(1);
				e.name = rs.getString(2);
				e.surname = rs.getString(3);
				e.code = rs.getString(4);
				e.statusCode = rs.getInt(5);
				// activ is stored as an integer; only 1 counts as enabled.
				e.enabled = rs.getInt(6) == 1;
				e.priority = rs.getInt(7);
				e.expiryDate = rs.getTimestamp(8);
				e.note = rs.getString(9);
				e.refreshStatus();
				rows.add(e);
			}
			connection.commit();
		} catch (SQLException e) {
			Logger.logException(this, e);
		} finally {
			connection.release();
		}
		// Sorted in memory by OrderedEntry's natural order, after the connection is released.
		java.util.Collections.sort(rows);
		return rows;
	}

	public Vector<OrderedEntry> findContracts(String card) {
		Vector<OrderedEntry> rows = new Vector<>();
		try {
			// Only active contracts for the code, highest priority first, then lowest id. A
			// missing expiry date is replaced by the current time.
			PreparedStatement ps = connection.getConnection().prepareStatement("select contracte.id, contracte.id_client, contracte.id_tip, contracte.status, contracte_tipuri.name, contracte.cod, "
					+ "coalesce(contracte.data_expirare, now()) from contracte join contracte_tipuri on contracte_tipuri.id = contracte.id_tip where contracte.cod = ? and contracte.activ = 1 order by contracte.prioritate desc, contracte.id");
			ps.setString(1, card);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				OrderedEntry e = new OrderedEntry();
				// Here category holds the contract id, weight the client id, rank the type id and
				// name the card code. consumeContract relies on category and rank.
				e.category = rs.getInt(1);
				e.weight = rs.getInt(2);
				e.rank = rs.getInt(3);
				e.statusCode = rs.getInt(4);
				e.group = rs.getString(5);
				e.name = rs.getString(6);
				e.expiryDate = rs.getTimestamp(7);
				e.refreshStatus();
				rows.add(e);
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
		}
		// Neither commits nor releases; the transaction is left to the caller.
		return rows;
	}

	/**
	 * Reloads every type from the database on each call. Returns null for an unknown id.
	 */
	public ContractType getTypeData(int typeId) {
		for (Object o : getTypes()) {
			if (((ContractType) o).id == typeId) {
				return (ContractType) o;
			}
		}
		return null;
	}

	/**
	 * Returns the expiry date text, plus the remaining sessions when the type limits them. SQL
	 * errors go to the caller.
	 */
	public String consumeContract(OrderedEntry contract, ro.ixsanix.utils.Client client, java.sql.Timestamp lastCheckin, int checkinSeconds, String card, boolean consume) throws SQLException {
		// A check-in is recorded only when consuming and more than checkinSeconds have passed
		// since the last one. With 300, a card shown twice within five minutes counts once.
		if (consume && System.currentTimeMillis() - lastCheckin.getTime() > checkinSeconds * 1000L) {
			CheckinStore.instance().checkinClient(client.getId(), contract.category, card);
		}
		// Remaining = the type's sessions minus the check-ins recorded for this contract.
		PreparedStatement ps = connection.getConnection().prepareStatement("select sessions, sessions - (select count(*) from acces_checkin where id_contract = ?) from contracte_tipuri where id = ?");
		ps.setInt(1, contract.category);
		ps.setInt(2, contract.rank);
		ResultSet rs = ps.executeQuery();
		String validity = ro.prinezo.utils.noarch.Formatters.DATE_FORMAT_RO.format(contract.expiryDate);
		// A type with sessions 0 or less has no session limit, so only the date is returned.
		if (rs.next() && rs.getInt(1) > 0) {
			validity += ", sedinte ramase " + rs.getInt(2);
			// The count includes any check-in just recorded. When none remain, the contract's
			// status is set to 4.
			if (rs.getInt(2) <= 0) {
				ps = connection.getConnection().prepareStatement("update contracte set status = 4 where id = ?");
				ps.setInt(1, contract.category);
				ps.execute();
			}
		}
		return validity;
	}
}
