/*
 * Singleton over the product_sync table, which maps a local resource id to a remote code and an
 * external unit for each source and resource type. All methods use the TransactionManager's
 * current connection; only clearRemoteIds commits and releases, and the others leave that to the
 * caller. SQL errors become IllegalStateException, except in methods that declare SQLException.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ro.ixsanix.nomenclatura.ProductSyncResourceType;
import ro.ixsanix.nomenclatura.db.ProductSyncBean;

public final class ProductSyncService {
	private static final ProductSyncService instance = new ProductSyncService();

	public static ProductSyncService getInstance() {
		return instance;
	}

	/**
	 * Returns an entry for every requested code; a code with no matching row keeps a bean that
	 * holds only the code.
	 */
	public Map<String, ProductSyncBean> findByRemoteCodes(String source, ProductSyncResourceType type, List<String> codes, List<String> locations) {
		Map<String, ProductSyncBean> beans = new HashMap<>();
		try {
			DatabaseConnection db = TransactionManager.getInstance().getConnection();
			PreparedStatement ps = db.prepareStatement("select * from product_sync where source = ? and resource_type = ? and remote_code = any(?)");
			ps.setString(1, source);
			ps.setString(2, type.name());
			// The codes go in as one varchar array, so a single query matches all of them through
			// any(?).
			ps.setArray(3, db.createArray("varchar", codes.toArray(new String[0])));
			ResultSet rs = ps.executeQuery();
			// Beans are created before rows are read so that every code is present even when
			// nothing matches; duplicate codes share one entry.
			for (String code : codes) {
				ProductSyncBean bean = new ProductSyncBean();
				bean.setCode(code);
				beans.put(code, bean);
			}
			while (rs.next()) {
				// The where clause only returns requested codes, so the lookup always finds a
				// bean; when several rows share a code, the last row read wins.
				ProductSyncBean bean = beans.get(rs.getString("remote_code"));
				// getObject keeps a SQL null local_id as null instead of 0.
				bean.setLocalResource((Integer) rs.getObject("local_id"));
				bean.setExternalUnit(rs.getString("external_unit"));
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return beans;
	}

	/**
	 * Inserts one mapping row without checking for an existing one.
	 */
	public void addSyncMapping(String source, ProductSyncResourceType type, int localId, String remoteCode, String externalUnit) throws SQLException {
		PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("insert into product_sync (source, resource_type, local_id, remote_code, external_unit) values (?, ?, ?, ?, ?)");
		ps.setString(1, source);
		ps.setString(2, type.name());
		ps.setInt(3, localId);
		ps.setString(4, remoteCode);
		ps.setString(5, externalUnit);
		ps.execute();
	}

	/**
	 * Same lookup as getRemoteCode, but with SQLException wrapped in IllegalStateException.
	 */
	public String getRemoteUUID(String source, ProductSyncResourceType type, int localId) {
		try {
			return getRemoteCode(source, type, localId);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Replaces the mapping by deleting every row for this source, type and local id, then
	 * inserting the new code and unit, both in the caller's transaction.
	 */
	public void saveRemoteUUID(String source, ProductSyncResourceType type, int localId, String uuid, String externalUnit) throws SQLException {
		PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("delete from product_sync where source = ? and resource_type = ? and local_id = ?");
		ps.setString(1, source);
		ps.setString(2, type.name());
		ps.setInt(3, localId);
		ps.execute();
		addSyncMapping(source, type, localId, uuid, externalUnit);
	}

	/**
	 * Deletes all of the source's mappings whose type is in the list, commits, and releases the
	 * connection even on failure.
	 */
	public void clearRemoteIds(String source, List<String> types) {
		try {
			PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("delete from product_sync where source = ? and resource_type = any(?)");
			ps.setString(1, source);
			ps.setArray(2, TransactionManager.getInstance().getConnection().createArray("varchar", types.toArray(new String[0])));
			ps.execute();
			TransactionManager.getInstance().commit();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		} finally {
			TransactionManager.getInstance().release();
		}
	}

	public String getRemoteCode(String source, ProductSyncResourceType type, int localId) throws SQLException {
		PreparedStatement ps = TransactionManager.getInstance().getConnection().prepareStatement("select remote_code from product_sync where source = ? and resource_type = ? and local_id = ?");
		ps.setString(1, source);
		ps.setString(2, type.name());
		ps.setInt(3, localId);
		ResultSet rs = ps.executeQuery();
		// Returns the first matching code, or null when the local id has no mapping.
		return rs.next() ? rs.getString(1) : null;
	}
}
