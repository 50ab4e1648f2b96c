/*
 * A named unit whose id is unitId. It prints as its full name and gives that name lower-cased to
 * Contactable callers.
 */
package unnamed;

public final class UnitEntity implements Contactable {
    public String fullName;
    public int unitId;
	public int sortOrder;
	@Override
	public String toString() {
		return fullName;
	}

	@Override
	public int getId() {
		return unitId;
	}
	@Override
	public String getFullNameLowerCase() {
		return fullName.toLowerCase();
	}

}
