/*
 * AddressEntry with added, changed and deleted flags, which all start false. The of method copies
 * an entry's structured address and name into a new tracked entry.
 */
package unnamed;

import ro.ixsanix.utils.address.StructuredAddress;

public class TrackedAddressEntry extends AddressEntry {

	public boolean added;
	public boolean changed;
	public boolean deleted;

	public TrackedAddressEntry(StructuredAddress address, String name) {
		super(address, name);
	}

	public static TrackedAddressEntry of(AddressEntry entry) {
		return new TrackedAddressEntry(entry.toStructuredAddress(), entry.getName());
	}
}
