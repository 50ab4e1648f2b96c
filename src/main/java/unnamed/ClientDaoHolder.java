package unnamed;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import ro.prinezo.cashkiosk.PersistentAccountLoadingQueue;
import ro.prinezo.cashkiosk.ValidatorStateBean;
import ro.prinezo.cashkiosk.db.CashkioskDao;
import ro.prinezo.cashkiosk.gui.MainFrame;
import ro.prinezo.utils.noarch.Logger;

/**
 * Process-wide singleton for the card session: current client, busy flag and the loading queue.
 */
public final class ClientDaoHolder extends BaseModule {
	private static ClientDaoHolder instance;
	public static boolean attendedMode;
	public final CardListener cardReader = new CardReadHandler(this);
	public String salt = "dever";
	public final TransactionManager transactions = TransactionManager.getInstance();
	public final AtomicBoolean busy = new AtomicBoolean();
	public final AtomicBoolean sessionState = new AtomicBoolean();
	public PersistentAccountLoadingQueue queue;
	public ValidatorStateBean validatorState;
	/**
	 * volatile so other threads see a newly set client without locking.
	 */
	private volatile ClientBean currentClient;
	private long lastReadTime;

	public static synchronized ClientDaoHolder getInstance() {
		if (instance == null) {
			instance = new ClientDaoHolder();
		}
		return instance;
	}

	public static boolean isAttendedMode() {
		return attendedMode;
	}

	public static void registerClient(ClientBean client) {
		getInstance().sessionState.set(true);
		MainFrame.registerActivity();
	}

	public ClientBean getCurrentClient() {
		return currentClient;
	}

	public void setCurrentClient(ClientBean client) {
		currentClient = client;
	}

	public void setLastReadTime(long time) {
		lastReadTime = time;
	}

	public void clearClient() {
		currentClient = null;
		sessionState.set(false);
	}

	public void showMessage(String message) {
		notifyObjectListeners(703, message);
	}

	public CashkioskDao preparePasswordUpdate() {
		return dao();
	}

	/**
	 * Registers the DAO on this connection the first time, then returns the registered one.
	 */
	private CashkioskDao dao() {
		DatabaseConnection c = transactions.getConnection();
		if (transactions.getDao(CashkioskDao.class, c) == null) {
			transactions.register(CashkioskDao.class.getName(), c);
		}
		return (CashkioskDao) transactions.getDao(CashkioskDao.class, c);
	}

	public ClientBean findClient(String cardCode, String schema) throws SQLException {
		// Values are spliced into the SQL text. Single quotes in the card code are doubled, e.g.
		// O'12 becomes O''12.
		String sql = ClientBalanceQuery.CLIENT_BALANCE_QUERY.replace("%%schema%%", schema).replace("%%card%%", cardCode.replace("'", "''"));
		try (ResultSet rs = dao().query(sql)) {
			if (!rs.next()) {
				return null;
			}
			ClientBean client = new ClientBean();
			client.clientId = rs.getInt("ID_CLIENT__");
			client.idPF = rs.getInt("ID_PF__");
			client.clientName = rs.getString("NUME_PERSOANA__");
			client.casCode = rs.getString("COD_CAS__");
			// The balance is keyed by schema name; getSold must be called with the same name
			// ("public" in loadCredit).
			client.putSold(schema, rs.getDouble("VALOARE_CONT__"));
			return client;
		}
	}

	public synchronized String loadCredit(double amount) {
		ClientBean client = currentClient;
		if (client == null) {
			return MainFrame.getMessage(MessageKey.scanCardFirst, new String[0]);
		}
		// busy stays true for the whole load and is cleared in finally, even on failure.
		busy.set(true);
		try {
			// The amount is queued before any database write. flushQueue drops it from the queue
			// only after commit, so a failure leaves it queued.
			queue.put(client, amount);
			flushQueue(client);
			ClientBean updated = findClient(client.cardCode, "public");
			transactions.commit();
			// findClient does not fill cardCode, so it is copied from the previous bean.
			updated.cardCode = client.cardCode;
			currentClient = updated;
			notifyObjectListeners(705, updated);
			return MainFrame.getMessage(MessageKey.contAlimentatText, new String[] { String.valueOf(amount), String.valueOf(updated.getSold("public")) });
		} catch (SQLException | IOException e) {
			Logger.logException(this, e);
			// A failure returns the exception text as the message instead of throwing.
			return e.getMessage();
		} finally {
			busy.set(false);
			transactions.release();
		}
	}

	/**
	 * All queued bills are written and committed, and only then removed from the queue. A failure
	 * before commit keeps them for the next flush.
	 */
	public synchronized void flushQueue(ClientBean client) throws SQLException, IOException {
		for (Double value : queue.getBillsForClientBean(client)) {
			dao().addLoading(client.clientId, value);
		}
		transactions.commit();
		queue.remove(client);
	}

	public Vector getReport(ReportType type) {
		try {
			// With no current client this returns an empty list without querying.
			return currentClient == null ? new Vector() : dao().getReport(type, currentClient.clientId);
		} catch (SQLException e) {
			Logger.logException(this, e);
			return new Vector();
		} finally {
			transactions.release();
		}
	}

	public Vector getOrderDetails(Integer idOrder) {
		try {
			return dao().getOrderDetails(idOrder);
		} catch (SQLException e) {
			Logger.logException(this, e);
			return new Vector();
		} finally {
			transactions.release();
		}
	}
}
