/*
 * Plain id, name and code, filled from a judete row by ClientManager.getCountyRecord.
 */
package unnamed;

public class ClientAddressRecord {
	public int id;
	public String name;
	public String code;
}
