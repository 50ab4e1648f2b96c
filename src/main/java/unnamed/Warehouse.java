/*
 * A warehouse record whose identity is warehouseId alone. equals, hashCode and the unique key
 * ignore every other field.
 */
package unnamed;

public final class Warehouse implements UniqueKeyed {

	public int warehouseId;
	public String name;
	public String code;
	public String address;
	public String phone;
	public String email;
	public boolean active;
	public String fiscalCode;
	public String cityName;

	@Override
	public String toString() {
		return name;
	}
	
	@Override
	public boolean equals (Object o) {
		if ( ! (o instanceof Warehouse) ) {
			return false;
		}
		if ( ((Warehouse)o).warehouseId == warehouseId) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return warehouseId;
	}
	
	@Override
	public final String getUniqueKey() {
		// The key is the canonical class name, an underscore and the id; for example, id 7 gives
		// unnamed.Warehouse_7.
		return this.getClass().getCanonicalName() + "_" + warehouseId;
	}


}
