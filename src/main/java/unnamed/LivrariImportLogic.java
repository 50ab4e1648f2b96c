/*
 * Singleton that loads the import settings from a JSON file and starts OrdersImportThread from its
 * constructor. The thread swaps in each newly polled, sorted order set through setOrders, and
 * callers read a copy through getOrders; both methods hold the instance lock. importOrder writes
 * one order and its sales rows to the database, then acknowledges the order to its origin through
 * pushOrderFeedback.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import ro.ixsanix.restaurant.modules.livrariordersimport.Item;
import ro.ixsanix.restaurant.modules.livrariordersimport.LivrariImportConfigs;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;
import proguard.optimize.gson._OptimizedTypeAdapterFactory;

public final class LivrariImportLogic extends BaseModule 
{
	/**
	 * Created lazily by getInstance, and creating it also starts the polling thread.
	 */
	private static LivrariImportLogic instance;
	public LivrariImportConfigs config;
	
	/**
	 * Time of the last alarm command run, set by OrdersImportThread; starting at zero lets the
	 * first poll that reports orders raise the alarm at once.
	 */
	long lastAlarmTime = 0;
	
	/**
	 * Shared with OrdersImportThread so that each polled set is sorted and deduplicated the same
	 * way.
	 */
	static Comparator comparator = new OrderComparator();
	private TreeSet<Order> orders = new TreeSet<Order>(comparator);
	
	
	/**
	 * Takes the caller's set as it is; the thread builds a new set each cycle and does not touch
	 * it after handing it over.
	 */
	final synchronized void setOrders(TreeSet<Order> pOrders ) {
		orders = pOrders;
	}
	
	public final synchronized List<Order> getOrders() 
	{
		
		// Callers get a copy, so they can iterate while the thread swaps in the next set.
		List<Order> lst = new ArrayList<Order>(orders);
		return lst;
	}
	
	
	
	/**
	 * The request is sent only when the translated URL passes correctString; a reply starting with
	 * ok in any letter case is logged, and any other reply is ignored.
	 */
	public final void pushOrderFeedback(String pAlias, String pOrderID) {
		String url = config.pushFeedbackUrls.get(pAlias);
		String furl = AppUtils.translate(url, pOrderID);
		if (Validators.correctString(furl)) {
			String resp = HttpClient.get(furl);
			if (resp != null && resp.toLowerCase().startsWith("ok")) {
				Logger.logDebug(this, "Alias " + pAlias + " Order " + pOrderID + " procesat OK !");
			}
		}
	}
	
	public final int importOrder(Order pOrder) {
		TransactionManager tm = TransactionManager.getInstance();
		// Key used to detect repeats: origin web and id 42 give livrari-web-42, and an order
		// already stored under that key returns its existing id without a new insert.
		String externalId = "livrari-" + pOrder.getOrigin() + "-" + pOrder.getId();
		int id = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			DatabaseConnection db = tm.getConnection();
			ps = db.prepareStatement("select id from orders where external_id = ?");
			ps.setString(1, externalId);
			rs = ps.executeQuery();
			if (rs.next()) {
				id = rs.getInt(1);
			} else {
				// The lookup statement and its result are closed before ps is reused for the
				// insert.
				rs.close();
				ps.close();
				ps = db.prepareStatement("insert into orders (external_id, client_name, client_phone, client_address, observatii, data) values (?, ?, ?, ?, ?, ?)");
				ps.setString(1, externalId);
				ps.setString(2, pOrder.getClient_first_name());
				ps.setString(3, pOrder.getClient_phone());
				ps.setString(4, pOrder.getClient_address());
				ps.setString(5, pOrder.getRemarks());
				ps.setTimestamp(6, new Timestamp(pOrder.getDateadded().getTime()));
				ps.execute();
				id = db.getLastInsertId();
				for (Item it : pOrder.getItems()) {
					rs.close();
					ps.close();
					ps = db.prepareStatement("select id from products where status = 1 and (cod_sync = ? or cod::text = ?) limit 1");
					ps.setString(1, it.getProduct_code());
					ps.setString(2, it.getProduct_code());
					rs = ps.executeQuery();
					// A missing product calls rollback and returns -1, so no feedback is sent for
					// this order.
					if (!rs.next()) {
						Logger.logError(this, "Produsul " + it.getProduct_code() + " (" + it.getName() + ") din comanda " + externalId + " nu exista");
						tm.rollback();
						return -1;
					}
					int productId = rs.getInt(1);
					rs.close();
					ps.close();
					ps = db.prepareStatement("insert into sales (id_order, id_product, quantity, price) values (?, ?, ?, ?)");
					ps.setInt(1, id);
					ps.setInt(2, productId);
					ps.setDouble(3, it.getQuantity());
					// A null price is stored as 0.
					ps.setDouble(4, it.getPrice() == null ? 0 : it.getPrice());
					ps.execute();
				}
				tm.commit();
			}
		} catch (SQLException e) {
			Logger.logException(this, e);
			return -1;
		} finally {
			try {
				if (rs != null) rs.close();
				if (ps != null) ps.close();
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
			// The connection is released on every path, including the early returns.
			tm.release();
		}
		// This line runs both for new imports and for orders already in the table, so a repeated
		// import sends the acknowledgement again.
		pushOrderFeedback(pOrder.getOrigin(), String.valueOf(pOrder.getId()));
		return id;
	}

	/**
	 * The config is parsed with a fixed date format, and a read failure calls StringUtils.exit.
	 * The thread then gets a second Gson and a SimpleDateFormat, both built from
	 * config.gsonDateFormat.
	 */
	private LivrariImportLogic() 
	{
		FileReader r;
		try {
			String fname = XmlLauncher.launcherDir + File.separator + "livrari_orders_import.json";
			r = new FileReader(fname);
			GsonBuilder gsonBld = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory());
			gsonBld.setPrettyPrinting().setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
			Gson gson = gsonBld.create();
			config = gson.fromJson(r, LivrariImportConfigs.class);
			} catch (IOException e) {
				e.printStackTrace();
				StringUtils.exit();
			}
		
		
		final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new _OptimizedTypeAdapterFactory()).setDateFormat(config.gsonDateFormat).setPrettyPrinting().create();
		final SimpleDateFormat dtFormat = new SimpleDateFormat(config.gsonDateFormat);
		
		Thread theThread = new OrdersImportThread(this, gson, dtFormat);
		theThread.setName("LivrariImportLogic_counter");
		theThread.start();
}
	
	
	
	/**
	 * Synchronized so that concurrent first calls cannot build two instances and start two polling
	 * threads.
	 */
	public synchronized static LivrariImportLogic getInstance()
	{
		if (instance == null)
			instance = new LivrariImportLogic();
		return instance;
	}
	
	

	

	
}
