/*
 * Verifies the database on the connection held by TransactionManager and writes a backup only when
 * that check passes. backupTo starts the chain backupWith, backupAndVerify, backupDatabase. Every
 * method is static synchronized, so backups and isDatabaseOk calls run one at a time on the class.
 * A failed verification marks the database through app.avarieon and skips the backup. An existing
 * mark seen by isAvarieOnServer makes both backupAndVerify and isDatabaseOk report failure.
 */
package unnamed;

import com.j256.ormlite.logger.LoggerFactory$1;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Formatters;
import ro.prinezo.utils.noarch.Logger;

public final class DatabaseBackup {
  /**
   * Public and mutable; any negative value makes isDatabaseOk return false without touching the
   * connection.
   */
  public static int backupIntervalSeconds = 1680;

  static {
    System.currentTimeMillis();
  }

  // Writes an online backup into backupDir and optionally zips it through a stored procedure.
  private static synchronized void backupDatabase(String backupDir, Connection connection, boolean zip, String suffix) throws SQLException {
    String timestamp = Formatters.DATE_TIME_AND_SECONDS_FORMAT.format(new Date());
    // For suffix "daily" and backupDir "backup" the target becomes backup, a separator, then
    // db_<timestamp>_daily.
    String backupName = "db_" + timestamp + "_" + suffix;
    String backupPath = backupDir + File.separator + backupName;
    File backupFile = new File(backupPath);
    // This RuntimeException is not an SQLException, so backupAndVerify does not catch it. It
    // reaches the caller of backupTo after the finally commit runs.
    if (backupFile.exists()) {
      throw new RuntimeException("location must not exist already");
    }

    CallableStatement callableStatement = connection.prepareCall("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE_AND_ENABLE_LOG_ARCHIVE_MODE (?, ?)");
    callableStatement.setString(1, backupPath);
    callableStatement.setInt(2, 1);
    callableStatement.execute();
    callableStatement.close();
    // The zip procedure gets its source as an absolute path under the current directory, but its
    // destination relative to backupDir.
    String absoluteDir = FileUtils.getCurrentDir() + File.separator + backupDir;
    String absoluteBackupPath = absoluteDir + File.separator + backupName;
    // The only shown call chain always passes true here.
    if (zip) {
      String zipPath = backupDir + File.separator + backupName + ".zip";
      callableStatement = connection.prepareCall("CALL app.zipBackup(?, ?)");
      callableStatement.setString(1, absoluteBackupPath);
      callableStatement.setString(2, zipPath);
      callableStatement.execute();
      callableStatement.close();
    }
  }

  /**
   * Returns false on a negative interval, on any SQLException, or when isAvarieOnServer reports
   * the mark, and true otherwise.
   */
  public static synchronized boolean isDatabaseOk() {
    try {
      if (backupIntervalSeconds < 0) {
        return false;
      }
      DatabaseConnection databaseHolder = TransactionManager.getInstance().getConnection();
      Connection connection = databaseHolder.connection;
      return !LoggerFactory$1.isAvarieOnServer(connection);
    } catch (SQLException e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Backs up into the relative directory "backup" and returns true only when both verification and
   * backup succeeded.
   */
  public static synchronized boolean backupTo(String suffix) {
    return backupWith(true, suffix, "backup");
  }

  private static synchronized boolean backupWith(boolean ignoredFlag, String suffix, String backupDir) {
    DatabaseConnection databaseHolder = TransactionManager.getInstance().getConnection();
    Connection connection = databaseHolder.connection;
    return backupAndVerify(true, suffix, true, connection, backupDir);
  }

  // Verifies the database first; on failure it is marked as damaged and no backup is written.
  private static synchronized boolean backupAndVerify(boolean zip, String suffix, boolean ignoredFlag, Connection connection, String backupDir) {
    boolean verified = false;
    try {
      String message = "URGENT !! Contactati suport tehnic : Baza de date avariata ; NU creez backup !";

      // A database that is already marked returns false at once. The finally commit still runs,
      // but app.avarieon is not called again.
      if (LoggerFactory$1.isAvarieOnServer(connection)) {
        Logger.logError("Backup", message);
        return false;
      }
      Logger.logInfo("Backup", "VerifyDB started");
      // verifyDatabase signals failure by throwing SQLException, which leaves verified false.
      LoggerFactory$1.verifyDatabase(connection);
      verified = true;
    } catch (SQLException e) {
      Logger.logException("BackUp.verifyDB", e);
    } finally {
      // Committing here ends the verification transaction on every path, including the early
      // return.
      try {
        connection.commit();
      } catch (SQLException e) {
        Logger.logException("BackUp.verifyDB", e);
      }
    }
    if (!verified) {
      try {
        // Records the failed verification and commits it. Any failure is logged and rolled back,
        // and the method returns false either way.
        CallableStatement callableStatement = connection.prepareCall("CALL app.avarieon()");
        callableStatement.execute();
        callableStatement.close();
        connection.commit();
      } catch (Exception e) {
        Logger.logException("BackUp.writeAvarieOnServer", e);
        try {
          connection.rollback();
        } catch (SQLException rollbackException) {
          Logger.logException("BackUp.writeAvarieOnServer", rollbackException);
        }

      }

      Logger.logInfo("Backup", "VerifyDB failed");
      return verified;
    }

    Logger.logInfo("Backup", "VerifyDB done");
    Logger.logInfo("Backup", "Backup started");
    boolean backedUp = false;
    try {
      backupDatabase(backupDir, connection, zip, suffix);
      backedUp = true;
    } catch (SQLException e) {
      Logger.logException("Backup.backupDatabase", e);
      // A failed backup is rolled back first; the finally block then commits on success and
      // failure alike.
      try {
        connection.rollback();
      } catch (SQLException rollbackException) {
        Logger.logException("Backup.backupDatabase", rollbackException);
      }
    } finally {
      try {
        connection.commit();
      } catch (SQLException commitException) {
        Logger.logException("Backup.backupDatabase", commitException);
      }
    }
    if (backedUp)
      Logger.logInfo("Backup", "Backup done");
    else {
      Logger.logError("Backup", "Backup FAILED. CONTACTATI SUPORTUL TEHNIC !!");
    }
    return backedUp;
  }
}
