/*
 * Looks up a Romanian company by fiscal code in the public ANAF VAT-payer web service and flattens
 * the reply into address fields. lookup posts the code and a date as JSON, takes the first match,
 * and copies selected general, VAT and registered-office values; put skips anything the reply
 * lacks.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ro.ixsanix.utils.address.AddressFieldType;
import ro.prinezo.utils.noarch.Logger;

public class AnafService {

	public Map<AddressFieldType, String> lookup(String cui, Date date) {
		Map<AddressFieldType, String> fields = new Hashtable<>();
		try {
			// The endpoint comes from the anafUrl setting, falling back to the built-in service
			// address.
			HttpURLConnection c = (HttpURLConnection) URI.create(AppSettings.getInstance().getString("anafUrl", "https://webservicesp.anaf.ro/PlatitorTvaRest/api/v8/ws/tva")).toURL().openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			try (OutputStream o = c.getOutputStream()) {
				// All non-digits are stripped and the rest is sent as a number, so "RO 123"
				// becomes 123; input with no digits makes parseLong throw and the result empty.
				o.write(("[{\"cui\": " + Long.parseLong(cui.replaceAll("\\D", "")) + ", \"data\": \"" + new SimpleDateFormat("yyyy-MM-dd").format(date) + "\"}]").getBytes(StandardCharsets.UTF_8));
			}
			JsonArray found = JsonParser.parseString(HttpClient.readAll(c.getInputStream())).getAsJsonObject().getAsJsonArray("found");
			// No match returns an empty map.
			if (found == null || found.size() == 0) {
				return fields;
			}
			JsonObject company = found.get(0).getAsJsonObject();
			JsonObject general = company.getAsJsonObject("date_generale");
			put(fields, AddressFieldType.COMPANY_VATID, general, "cui");
			put(fields, AddressFieldType.COMPANY_NAME, general, "denumire");
			put(fields, AddressFieldType.COMPANY_REG_COM_ID, general, "nrRegCom");
			put(fields, AddressFieldType.COMPANY_PHONE, general, "telefon");
			put(fields, AddressFieldType.COMPANY_LEGAL_ADDRESS, general, "adresa");
			put(fields, AddressFieldType.COMPANY_VAT_ENABLED, company.getAsJsonObject("inregistrare_scop_Tva"), "scpTVA");
			put(fields, AddressFieldType.COMPANY_VAT_AT_CASHIN, company.getAsJsonObject("inregistrare_RTVAI"), "statusTvaIncasare");
			JsonObject address = company.getAsJsonObject("adresa_sediu_social");
			put(fields, AddressFieldType.STREET_NAME, address, "sdenumire_Strada");
			put(fields, AddressFieldType.HOUSE_NO, address, "snumar_Strada");
			put(fields, AddressFieldType.CITY, address, "sdenumire_Localitate");
			put(fields, AddressFieldType.COUNTY, address, "sdenumire_Judet");
		} catch (Exception e) {
			// Network, parse or format errors are logged, and whatever fields were filled before
			// the failure are returned.
			Logger.logException(this, e);
		}
		return fields;
	}

	private static void put(Map<AddressFieldType, String> fields, AddressFieldType type, JsonObject o, String name) {
		// Missing sections, missing keys and JSON nulls all leave the field out of the map rather
		// than storing null, which a Hashtable would reject.
		if (o != null && o.has(name) && !o.get(name).isJsonNull()) {
			fields.put(type, o.get(name).getAsString());
		}
	}
}
