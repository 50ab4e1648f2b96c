/*
 * Singleton that stores and lists SMS records through a DroidSmsDao obtained from a shared
 * TransactionManager. updateStatuses inserts each message for a receiver and then commits, rolling
 * back on SQLException. appendSmsSince writes the pending records since a date, one per line. Both
 * paths release the session when they finish.
 */
package unnamed;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.droidsms.DroidSmsDao;
import ro.prinezo.utils.noarch.Logger;

public final class SmsStore implements SmsStatusUpdater {

  private static SmsStore instance;

  public TransactionManager sessionManager = TransactionManager.getInstance();

  public static synchronized SmsStore getInstance() {
    if (instance == null) {
      instance = new SmsStore();
    }

    return instance;
  }

  private SmsStore() {

  }

  @Override
  public final void updateStatuses(String receiver, Collection<String> smsList) {
    try {

      updateEach(receiver, smsList);
      // The SQLException handler covers this commit; when it fails, the session is rolled back.
      sessionManager.commit();

    } catch (SQLException e) {
      Logger.logException(this, e);

      try {
        sessionManager.rollback();
      } catch (SQLException e1) {
        Logger.logException(this, e);
      }

    } finally {
      // Runs on every outcome, so the session is released even when rollback fails.
      sessionManager.release();
    }
  }

  @Override
  public final void updateEach(String receiver, Collection<String> smsList) {
    for (Object s : smsList) {
      updateStatus((String) s, receiver);
    }
  }

  private void updateStatus(String sms, String receiver) {
    getDao().insertSms(receiver, sms);
  }

  private Vector<SmsEntry> loadSmsSince(Date date) {
    try {

      // A null date passes null to the DAO instead of a Timestamp.
      if (date != null) {
        return getDao().getPendingSms(new Timestamp(date.getTime()));
      } else {
        return getDao().getPendingSms(null);
      }

    } catch (SQLException e) {
      Logger.logException(this, e);
      // On a query failure callers get an empty list, so appendSmsSince appends nothing.
      return new Vector<SmsEntry>();
    } finally {

      try {
        // Commits and then releases the session whether or not the query succeeded.
        sessionManager.commit();
      } catch (SQLException e) {
        Logger.logException(this, e);
      }

      sessionManager.release();
    }
  }

  public final void appendSmsSince(StringBuffer stringBuffer, Date date) {

    for (Object o : loadSmsSince(date)) {
      SmsEntry entry = (SmsEntry) o;

      stringBuffer.append(entry.toString());
      stringBuffer.append('\n');
    }
  }

  public final synchronized DroidSmsDao getDao() {
    DatabaseConnection connection = sessionManager.getConnection();
    DroidSmsDao daoWork = null;

    // Retries until the manager returns a DAO for this connection, registering the DAO class each
    // time the lookup comes back null.
    while (daoWork == null) {
      if ((daoWork = (DroidSmsDao) sessionManager.getDao(DroidSmsDao.class, connection)) == null) {
        sessionManager.register(DroidSmsDao.class.getName(), connection);
      }
    }

    return daoWork;
  }
}
