package unnamed;

import java.util.Map;

import ro.ixsanix.utils.address.AddressFieldType;

public interface AddressFieldsListener {

	/**
	 * Fields arrive in a map, so each field type appears at most once.
	 */
	void applyAddressFields(Map<AddressFieldType, String> fields);
}
