/*
 * Polls every configured order source about once a second and parses each reply as an OrderList.
 * For each order it sets the origin and the parsed date, strips single quotes from the address and
 * resolves the payment type through the configured remapping. The collected set replaces the order
 * set in LivrariImportLogic, listeners get the reported count, and the alarm command runs when
 * orders are reported and the quiet period has passed.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import ro.ixsanix.restaurant.modules.livrariordersimport.Order;
import ro.ixsanix.restaurant.modules.livrariordersimport.OrderList;
import ro.prinezo.utils.noarch.FileUtils;
import ro.prinezo.utils.noarch.Logger;
import ro.prinezo.utils.noarch.Validators;

final class OrdersImportThread extends Thread 
{
	private LivrariImportLogic logic;
	private Gson gson;
	private SimpleDateFormat dtFormat;
	
	OrdersImportThread(LivrariImportLogic pLogic, Gson pGson, SimpleDateFormat pDtFormat) {
		logic = pLogic;
		gson = pGson;
		dtFormat = pDtFormat;
			}
	
	public final void run() 
	{
		for  (;;) 
		{
				try {
					try {
		        		// Sleeping first spaces out the polls; an interrupt is swallowed, so the
		        		// loop never ends.
		        		Thread.sleep(1000);//1 sec 
		        	} catch (InterruptedException ignore) {}
		        			        
		        	int nowCount = 0;
		        	// A new set is built each cycle, so orders missing from the latest poll drop
		        	// out of the logic's list.
		        	TreeSet<Order> nowSet = new TreeSet<Order>(LivrariImportLogic.comparator);
		        	for (final String origin : logic.config.getOrdersToImportUrls.keySet()) 
		        	{
		        		String url = logic.config.getOrdersToImportUrls.get(origin);
		        		String str = null;
		        		if (url.startsWith("http")) {
		        			str = HttpClient.get(url);
		        		}
		        		else {
		        			String protoPrefix = "file://";
		        			if (url.startsWith(protoPrefix)) {
		        				String targetFName = url.substring(protoPrefix.length());
		        				File f = new File(targetFName);
		        				if (f.exists()) {
		        					str = FileUtils.readFileToString(targetFName);		        					
		        				}
		        			}
		        		}
		        		try {
		        			
		        			OrderList ol;
		        			if ((str != null) && ((ol = gson.fromJson(str, OrderList.class))!=null))
		        			{		        				
		        				if (ol.getOrders().size()>0) {
			        				Logger.logDebugVerbose(this, "JSON file to import (" + origin + ") : " + str);
		        				}
			        			// Adds the count the list reports about itself, not the number of
			        			// orders accepted below.
			        			nowCount += ol.getCount();		        				
		        				Iterator<Order> it = ol.getOrders().iterator();
			        			while(it.hasNext()) 
				        		{
			        				Order crtOrder = it.next();
			        				// The origin must be set before the order is inserted, since
			        				// both the comparator and importOrder's external id use it.
			        				crtOrder.setOrigin(origin);
			        				// The ParsePosition form of parse returns null instead of
			        				// throwing, so a bad date skips only this order.
			        				if (crtOrder.getRetrieved_at() == null || dtFormat.parse(crtOrder.getRetrieved_at(), new ParsePosition(0)) == null) {
			        					Logger.logWarning(this, "Order skipped, retrieval date not parseable (" + origin + ") : " + crtOrder.getRetrieved_at());
			        					continue;
			        				}
	        						// dateadded is the comparator's first key and must be set
	        						// before the order enters the set.
	        						crtOrder.setDateadded(dtFormat.parse(crtOrder.getRetrieved_at()));
	        						if (crtOrder.getClient_address() != null)
	        							crtOrder.setClient_address(crtOrder.getClient_address().replace("'", ""));
	        						String paymDetails = crtOrder.getPayment_details();
	        						// When the remapping has an entry, the order gets either the
	        						// matching card owner or an error text. Without an entry both
	        						// fields are left as they were, and a null or empty map only
	        						// logs a warning.
	        						if (Validators.correctString(paymDetails)) {
	        							Map<String, String> remapping = logic.config.getPaymentDetailsToPaymentTypeRemapping();
	        							if ( (remapping != null) && (remapping.size() > 0)) {
	        								String localPaymentDescriptor;
	        								localPaymentDescriptor = remapping.get(paymDetails);
	        								if (localPaymentDescriptor != null) {
	        									CardOwner owners;
		        								if ((owners = CardOwnerRegistry.getInstance().findByName(localPaymentDescriptor)) == null) {
		        									crtOrder.setTipPlataRequestedByPaymentDetails(null);
		        									crtOrder.setTipPlataRequestedByPaymentDetailsERROR(AppUtils.translate("Tip de plata {0} negasit / neconfigurat !! Corectati tipurile de plata !",localPaymentDescriptor));
		        								}
		        								else {
		        									crtOrder.setTipPlataRequestedByPaymentDetails(owners);		        									
		        									crtOrder.setTipPlataRequestedByPaymentDetailsERROR(null);		        									
		        								}		        								
		        							}
	        							}
	        							else {
	        								Logger.logWarning(this, "Payment details transmitted from online platform but mapping to payment types NOT configured locally !! Sub-optimal usage !! ");
	        							}
	        						}
	        						// An order equal to one already in the set on date, origin and
	        						// id is not added.
	        						nowSet.add(crtOrder);
			        			}
		        			}		        				
		        				
			        	}
		        		catch (JsonSyntaxException e) {
		        			e.printStackTrace();
		        			Logger.logWarning(this, "JSON file FAILED to import (" + origin + ") : " + str);
		        		} catch (ParseException e) {
		        			e.printStackTrace();		        	
		        			Logger.logWarning(this, "JSON file FAILED to import (" + origin + ") : " + str);
			        	} catch (NumberFormatException e) {
		        			e.printStackTrace();		        	
		        			Logger.logWarning(this, "JSON file FAILED to import (" + origin + ") : " + str);
							
						} catch (Exception e) {
							e.printStackTrace();
							Logger.logWarning(this, "JSON file FAILED to import (" + origin + ") : " + str);
						}		        		
				    }
		        	
		        	// The set is published even when it is empty, so a poll with no orders clears
		        	// the list.
		        	logic.setOrders(nowSet);
		        	logic.notifyObjectListeners(1101, nowCount);
		        	if (nowCount > 0) {
	        			// The alarm runs at most once per configured period: with a period of 60
	        			// and the last alarm at t, the next one needs now to pass t + 60000.
	        			long now = DateUtils.now().getTime();
	        			if ((logic.lastAlarmTime + logic.config.stressEachPeriodInSecondsIfNewOrders*1000L) < now) 
	        			{
	        				logic.lastAlarmTime = now;
	        				AppUtils.runCommand(logic.config.alarmCommand, FileUtils.getCurrentDirAsFile());
	        			}
	        		}
			} catch (Throwable e) 
			{
				// keeps the polling thread alive on any unexpected error
				Logger.logError(this, e);
							
			} 
		}		
	}
}
