/*
 * Issuer details printed on an invoice. Lombok generates a getter and setter for each field; the
 * VAT flag gets isVATEnabled.
 */
package ro.ixsanix.print;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FacturaEmitent {
	private String societate;
	private String sediu;
	private String banca;
	private String iban;
	private String j;
	private String cui;
	private String city;
	private String street;
	private String countyCode;
	private String countryCode;
	private boolean VATEnabled;
	private String name;
	private String phone;
	private String email;
	private String workplace;
}
