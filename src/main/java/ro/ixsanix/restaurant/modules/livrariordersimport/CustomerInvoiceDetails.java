/*
 * Holds a customer's invoicing data and copies it to and from JSON with Gson, field by field under
 * the field names, with Lombok generating the accessors.
 */
package ro.ixsanix.restaurant.modules.livrariordersimport;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

import ro.prinezo.utils.noarch.ProguardKeepMethods;
import ro.prinezo.utils.noarch.ProguardKeepNames;

import unnamed.EnumCodeWriter;
import unnamed.JsonFieldReader;

@Getter
@Setter
public class CustomerInvoiceDetails implements Serializable, ProguardKeepMethods, ProguardKeepNames {
	private String customerName;
	private String fiscalId;
	private String regNo;
	private String fiscalAddress;
	private String city;
	private String county;
	private String country;
	private String email;
	private String phone;
	private String bank;
	private String iban;

	public void toJson(Gson gson, JsonWriter writer, EnumCodeWriter name) {
		// A new default Gson is used, so fields left null are left out of the output.
		new Gson().toJson(this, CustomerInvoiceDetails.class, writer);
	}

	public void fromJson(Gson gson, JsonReader reader, JsonFieldReader name) {
		// The instance creator hands Gson this object, so JSON values are written into the current
		// instance, and keys missing from the input leave their fields as they were.
		new GsonBuilder().registerTypeAdapter(CustomerInvoiceDetails.class, (InstanceCreator<Object>) t -> this).create().fromJson(reader, CustomerInvoiceDetails.class);
	}
}
