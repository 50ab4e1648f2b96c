/*
 * Holds the identity, address and bank details of one invoice party, as public strings.
 */
package unnamed;

public class InvoiceParty {
	public String name;
	public String cui;
	public String registrationNumber;
	public String address;
	public String iban;
	public String bank;
}
