/*
 * Plain settings holder with string-keyed URL maps, a payment remapping exposed only through a
 * getter, a date format, a period and a command.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import java.util.Map;

import lombok.Getter;

public class LivrariImportConfigs {
	public Map<String, String> getOrdersToImportUrls;
	public Map<String, String> pushFeedbackUrls;
	@Getter
	private Map<String, String> paymentDetailsToPaymentTypeRemapping;
	public String gsonDateFormat;
	public int stressEachPeriodInSecondsIfNewOrders;
	public String alarmCommand;
}
