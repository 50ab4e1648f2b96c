package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import ro.ixsanix.restaurant.modules.livrariordersimport.LivrariImportConfigs;
import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.xmllauncher.XmlLauncher;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

public final class LivrariImportLogic extends BaseModule 
{
	private static LivrariImportLogic instance;
	public LivrariImportConfigs config;
	
	long lastAlarmTime = 0;
	
	static Comparator comparator = new OrderComparator();
	private TreeSet<Order> orders = new TreeSet<Order>(comparator);
	
	
	final synchronized void setOrders(TreeSet<Order> pOrders ) {
		orders = pOrders;
	}
	
	public final synchronized List<Order> getOrders() 
	{
		
		List<Order> lst = new ArrayList<Order>(orders);
		return lst;
	}
	
	
	
	public final void pushOrderFeedback(String pAlias, String pOrderID) {
		String url = config.pushFeedbackUrls.get(pAlias);
		String furl = AppUtils.format(url, pOrderID);
		if (Validators.correctString(furl)) {
			String resp = HttpClient.get(furl);
			if (resp.toLowerCase().startsWith("ok")) {
				Logger.logDebug(this, "Alias " + pAlias + " Order " + pOrderID + " procesat OK !");
			}
		}
	}
	
	private LivrariImportLogic() 
	{
		FileReader r;
		try {
			String fname = XmlLauncher.configDir + File.separator + "livrari_orders_import.json";
			r = new FileReader(fname);
			GsonBuilder gsonBld = new GsonBuilder();
			gsonBld.setPrettyPrinting().setDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");
			Gson gson = gsonBld.create();
			config = gson.fromJson(r, LivrariImportConfigs.class);
			} catch (IOException e) {
				e.printStackTrace();
				StringUtils.fatalError();
			}
		
		
		final Gson gson = new GsonBuilder().setDateFormat(config.gsonDateFormat).setPrettyPrinting().create();
		final SimpleDateFormat dtFormat = new SimpleDateFormat(config.gsonDateFormat);
		
		Thread theThread = new OrdersImportThread(this, gson, dtFormat);
		theThread.setName("LivrariImportLogic_counter");
		theThread.start();
}
	
	
	
	public synchronized static LivrariImportLogic getInstance()
	{
		if (instance == null)
			instance = new LivrariImportLogic();
		return instance;
	}
	
	

	

	
}
