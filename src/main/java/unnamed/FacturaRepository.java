package unnamed;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import ro.ixsanix.restaurant.modules.efactura.EFacturaServiceConfiguration;
import ro.prinezo.utils.noarch.Logger;

public class FacturaRepository {
	private static FacturaRepository instance;
	private static Set<Integer> vatEnabledClients = new HashSet<>();
	public EFacturaServiceConfiguration eFacturaConfiguration;
	public SimpleStocksController stocksController;

	public static synchronized FacturaRepository getInstance() {
		if (instance == null) instance = new FacturaRepository();
		return instance;
	}

	public java.util.Vector getSuppliers(int groupId) {
		return ClientManager.getInstance().getClients(1, 1);
	}

	public static void ensureLoaded() {
		Set<Integer> ids = new HashSet<>();
		try {
			ResultSet rs = TransactionManager.getInstance().getConnection().prepareStatement("select id_client from clienti_grupuri where id_grup::text = "
					+ "any(string_to_array((select value from settings where name = 'pers_juridice_groups_platitor_tva'), ','))").executeQuery();
			while (rs.next()) ids.add(rs.getInt(1));
		} catch (SQLException e) {
			Logger.logException(FacturaRepository.class.getName(), e);
		}
		vatEnabledClients = ids;
	}

	public static boolean isVatEnabled(int clientId) {
		return vatEnabledClients.contains(clientId);
	}
}
