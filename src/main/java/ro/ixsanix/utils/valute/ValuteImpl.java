/*
 * Database access for rows of the valute table. The constructor prepares six statements once on
 * the given connection, and each call reuses them. fromResultSet maps a row to a record and its
 * id, and findById runs the by-id query and maps the first match.
 */
package ro.ixsanix.utils.valute;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import unnamed.CategoryRepository;
import unnamed.DatabaseConnection;
import unnamed.ValuteRecord;

public class ValuteImpl implements CategoryRepository {
    public DatabaseConnection database;
    public PreparedStatement insertStatement;
    public PreparedStatement selectAllStatement;
    public PreparedStatement selectFirstStatement;
    public PreparedStatement selectByIdStatement;
    public PreparedStatement updateStatement;
    public PreparedStatement deleteStatement;

    public ValuteImpl(DatabaseConnection database) {
        this.database = database;
        // Statements are prepared at construction, so the lookup methods can use them directly.
        buildPreparedStatements();
    }

    @Override
    public void buildPreparedStatements() {
        insertStatement = database.prepareStatement("insert into valute (name, enabled, amount) values (?, ?, ?)");
        selectAllStatement = database.prepareStatement("select * from valute order by id");
        // Yields at most one row: the enabled currency with the lowest id.
        selectFirstStatement = database.prepareStatement("select * from valute where enabled = 1 order by id limit 1");
        selectByIdStatement = database.prepareStatement("select * from valute where id = ?");
        updateStatement = database.prepareStatement("update valute set name = ?, enabled = ?, amount = ? where id = ?");
        deleteStatement = database.prepareStatement("delete from valute where id = ?");
    }

    public static ValuteRecord fromResultSet(ResultSet rs) throws SQLException {
        // Any enabled value other than 1 maps to false.
        ValuteRecord record = new ValuteRecord(rs.getString("name"), rs.getInt("enabled") == 1, rs.getDouble("amount"));
        record.id = rs.getInt("id");
        return record;
    }

    public final ValuteRecord findById(int id) {
        try {
            selectByIdStatement.setInt(1, id);
            ResultSet rs = selectByIdStatement.executeQuery();
            // Returns null both when no row matches and when an SQL error is logged, so callers
            // cannot tell the two cases apart.
            ValuteRecord record = rs.next() ? fromResultSet(rs) : null;
            rs.close();
            return record;
        } catch (SQLException e) {
            ro.prinezo.utils.noarch.Logger.logException(this, e);
            return null;
        }
    }
}
