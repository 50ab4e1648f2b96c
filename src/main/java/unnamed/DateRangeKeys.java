/*
 * String keys that name values by purpose: date, start and stop bounds, user, client, a status or
 * a list of statuses, ordering, operation type and grouping, together with two int codes.
 */
package unnamed;

public final class DateRangeKeys {
	public static final String DATE = "date";
	public static final String START = "start";
	public static final String STOP = "stop";
	public static final String USER = "user";
	public static final String CLIENT = "client";
	public static final String STATUS = "status";
	public static final String STATUS_LIST = "statusList";
	public static final String ORDER_BY = "orderBy";
	public static final String OPERATION_TYPE = "operationType";
	public static final String grouping = "grouping";
	public static final int SUPPLIER_NOTE_EVENT = 301;
	public static final int RECORDS_ADDED = 302;
}
