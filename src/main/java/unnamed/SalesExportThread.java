/*
 * Background loop that exports finished orders to each configured SAP alias URL once a minute. For
 * each alias it reads up to 500 closed orders not yet marked as exported, and SapSyncService
 * groups them into batches. Each batch is uploaded; when the upload succeeds, that batch's orders
 * are marked exported and committed. A refused batch is only logged, so its orders are selected
 * again in the next round.
 */
package unnamed;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportBatch;
import ro.ixsanix.restaurant.modules.erpsapbyrpss.export.ErpSapByRpssExportOrder;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.url.UrlConfig;

final class SalesExportThread extends Thread {
	private SapSyncService service;

	SalesExportThread(SapSyncService sapSyncService) {
		this.service = sapSyncService;
	}

	@Override
	public final void run() {
		while (true) {
			for (String sourceName : service.config.getExportUrlsPerAlias().keySet()) {
				exportSales(sourceName, service.config.getExportUrlsPerAlias().get(sourceName));
			}
			SapSyncService.sleepOneMinute();
		}
	}

	final void exportSales(String sourceName, UrlConfig url) {
		TransactionManager tm = TransactionManager.getInstance();
		try {
			List<Integer> orders = new ArrayList<>();
			// Only orders with a stop time and a false or null sap_exported flag qualify, lowest
			// id first, so a backlog is worked off 500 orders at a time.
			ResultSet rs = tm.getConnection().prepareStatement("select id from orders where stop_time is not null and not coalesce(sap_exported, false) order by id limit 500").executeQuery();
			while (rs.next()) {
				orders.add(rs.getInt(1));
			}
			Map<String, ErpSapByRpssExportBatch> batches = service.buildExportBatches(sourceName, orders, service.config.getStore(), service.config.getVatValues());
			for (ErpSapByRpssExportBatch batch : batches.values()) {
				StringBuffer error = new StringBuffer();
				if (HttpClient.upload(new Vector(List.of(batch)), url.getUrl(), "yyyy-MM-dd'T'HH:mm:ss", url.getRequestHeaders(), error)) {
					for (ErpSapByRpssExportOrder o : batch.getOrders()) {
						// Orders are flagged per batch right after that batch's upload succeeds,
						// so a later failed batch leaves earlier exported batches marked.
						tm.getConnection().prepareStatement("update orders set sap_exported = true where id = " + o.getDeverOrderId()).execute();
					}
					tm.commit();
				} else {
					Logger.logWarning(this, "SAP export " + sourceName + " / " + batch.getPos() + " refuzat : " + error);
				}
			}
		} catch (SQLException | IOException e) {
			Logger.logException(this, e);
		} finally {
			// The connection is released on every path, including after SQL or IO errors.
			tm.release();
		}
	}
}
