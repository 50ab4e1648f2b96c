/*
 * Contract for a button: the text it shows and the action it runs on a StructuredAddress.
 */
package ro.ixsanix.utils.address;

public interface ActionButtonInterface {

	String getButtonText();

	void execute(StructuredAddress address);
}
