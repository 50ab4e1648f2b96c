/*
 * Holds contact data common to client objects and renders it as text or as compact JSON. An
 * address arrives as one string, split on '|' into the adrese list, and getAddressAsString joins
 * the list with the same separator, so getAddress1 and setAddress1 round-trip it. Equality and
 * hash code depend on id alone. toJson and fromJson wrap the protected toJsonBody and
 * fromJsonField, which name each field by a numeric id through EnumCodeWriter and JsonFieldReader;
 * each field's id must match on both sides.
 */
package ro.ixsanix.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Vector;

import ro.prinezo.utils.noarch.ExportedByXml;
import ro.prinezo.utils.noarch.Validators;

import unnamed.StringListToken;
import unnamed.GsonAdapters;
import unnamed.JsonFieldReader;
import unnamed.EnumCodeWriter;
import unnamed.StringUtils;

public abstract class Client implements Comparable, ExportedByXml {
	protected int id;
	protected int status;
	protected String city;
	protected String  telefonFix;
	protected String fax;
	protected String telefonMobil;
	protected String email;
	protected String paginaWeb;

	protected String codSyncClient;
	private int idCountry;
	private int idJudet;
	private Timestamp lastUpdated; 

	/**
	 * Address lines, replaced rather than appended to by the constructor and setAddress1.
	 */
	protected Vector<String> adrese = new Vector<String>();

	/**
	 * Each argument is stored as given except address, which is split on '|' into adrese; e.g.
	 * "Str. A 1|Bl. 2" gives two lines.
	 */
	public Client(int id, String city, String address, int idCountry, String telefonFix, String fax,
			String telefonMobil, String email, String paginaWeb, Timestamp lastUpdated, int idJudet) {
		this.id = id;
		this.city = city;
		adrese = StringUtils.split(address, '|');
		this.idCountry = idCountry;
		this.telefonFix = telefonFix;
		this.fax = fax;
		this.telefonMobil = telefonMobil;
		this.email = email;
		this.paginaWeb = paginaWeb;
		this.lastUpdated = lastUpdated;
		this.idJudet = idJudet;
	}

	/**
	 * Leaves every field at its default, with adrese an empty list, to be filled by setters or
	 * fromJson.
	 */
	public Client() {
	}
	
	public Timestamp getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(Timestamp lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	
	/**
	 * Joins the fixed and mobile numbers with prefixes F: and M:, putting the separator only
	 * between them when both pass Validators.correctString; e.g. fixed 021, mobile 0722 and
	 * separator ", " give "F:021, M:0722", only the mobile gives "M:0722", and neither gives an
	 * empty string.
	 */
	public String getTelefoane(String separator) {
		StringBuffer telefoaneClient = new StringBuffer();
		if(Validators.correctString(telefonFix)) {
			telefoaneClient.append("F:" + telefonFix); 
		}
		if(Validators.correctString(telefonMobil)) {
			if(telefoaneClient.length() > 0) {
				telefoaneClient.append(separator);
			}
			telefoaneClient.append("M:" + telefonMobil); 
		}					
		return telefoaneClient.toString();					
	}	

	/**
	 * Same rule as getTelefoane without the prefixes, e.g. "021 / 0722" for separator " / ".
	 */
	public String getTelefoaneShort(String separator) {
		StringBuffer telefoaneClient = new StringBuffer();
		if(Validators.correctString(telefonFix)) {
			telefoaneClient.append(telefonFix); 
		}
		if(Validators.correctString(telefonMobil)) {
			if(telefoaneClient.length() > 0) {
				telefoaneClient.append(separator);
			}
			telefoaneClient.append(telefonMobil); 
		}					
		return telefoaneClient.toString();					
	}	

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return Returns the idCountry.
	 */
	public int getIdCountry() {
		return idCountry;
	}

	public void setIdCountry(int idCountry) {
		this.idCountry = idCountry;
	}

	/**
	 * @return Returns the address1.
	 */
	public String getAddress1() {
		return getAddressAsString();
	}

	public void setAddress1(String address1) {
		// A null argument is ignored, and the current address lines are kept.
		if (address1 != null) {
			Vector<String> parts = StringUtils.split(address1, '|');
			adrese = parts;
		}
	}

	public Vector<String> getAdrese() {
		return adrese;
	}

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Client)) {
			return false;
		}
		Client s = (Client) o;
		if (s.id == this.id) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/**
	 * @return Returns the email.
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return Returns the telefonFix.
	 */
	public String getTelefonFix() {
		return telefonFix;
	}

	public void setTelefonFix(String telefonFix) {
		this.telefonFix = telefonFix;
	}

	/**
	 * @return Returns the fax.
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * @param fax
	 *            The fax to set.
	 */
	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * @return Returns the paginaWeb.
	 */
	public String getPaginaWeb() {
		return paginaWeb;
	}

	/**
	 * @param paginaWeb
	 *            The paginaWeb to set.
	 */
	public void setPaginaWeb(String paginaWeb) {
		this.paginaWeb = paginaWeb;
	}

	/**
	 * @return Returns the telefonMobil.
	 */
	public String getTelefonMobil() {
		return telefonMobil;
	}

	/**
	 * @param telefonMobil
	 *            The telefonMobil to set.
	 */
	public void setTelefonMobil(String telefonMobil) {
		this.telefonMobil = telefonMobil;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Unlike getTelefoane, the separator goes before every part, the first included, so a
	 * non-empty result starts with it; e.g. with separator "; " and only a fax 123 the result is
	 * "; Fax: 123".
	 */
	public String getDateContact(String separator) {
		StringBuffer strita = new StringBuffer();
		if(Validators.correctString(telefonFix)) {
					strita.append(separator);
					strita.append("Fix: " + telefonFix);
		}
		if(Validators.correctString(telefonMobil)) {
			strita.append(separator);
					strita.append("Mobil: " + telefonMobil);
		}
		if(Validators.correctString(fax)) {
			strita.append(separator);
			strita.append("Fax: " + fax);
		}							
		if(Validators.correctString(email)) {
			strita.append(separator);
					strita.append("Email: " + email);
		}
		if(Validators.correctString(paginaWeb)) {
			strita.append(separator);
			strita.append("Web: " + paginaWeb);
		}
		// The address part adds the city after a comma, e.g. lines A and B with city X give
		// "Adresa: A|B,X" through the default '|' separator.
		if(adrese.size() > 0) {
			strita.append(separator);
			strita.append("Adresa: " + getAddressAsString() + "," + city);
		}
		return strita.toString();
	}

	public String getAddressAsString() {
		return getAddressAsString('|');
	}

	public String getAddressAsString(char sep) {
		// Each line is followed by sep, then the last sep is cut off: lines A and B with ',' build
		// "A,B," and return "A,B"; an empty list returns an empty string.
		String str = "";
		for (String s : adrese) {
			str += s + sep;
		}
		if (str.length() > 1) {
			str = str.substring(0, str.length() - 1);
		}
		return str;
	}

	public String getProblems() {
		return "";
	}

	/**
	 * @return Returns the codSyncClient.
	 */
	public String getCodSyncClient() {
		return codSyncClient;
	}

	public void setCodSyncClient(String codSyncClient) {
		this.codSyncClient = codSyncClient;
	}
	/**
	 * @return Returns the idJudet.
	 */
	public int getIdJudet() {
		return idJudet;
	}

	public void setIdJudet(int idJudet) {
		this.idJudet = idJudet;
	}

	/**
	 * Writes one JSON object whose fields come from toJsonBody, which a subclass can override to
	 * add its own.
	 */
	public void toJson(final Gson gson, final JsonWriter writer,  EnumCodeWriter context) throws IOException {
		writer.beginObject();
		this.toJsonBody(gson, writer, context);
		writer.endObject();
	}

	// Fields are identified by numeric ids; the identity checks below are always true,
	// so every field is written, null values included.
	protected void toJsonBody(final Gson gson, final JsonWriter writer,  EnumCodeWriter context) throws IOException {
		//id
		context.writeName(writer, 151);
		// Primitive fields are written as plain numbers; each numeric id passed to writeName must
		// equal the case label that reads the field in fromJsonField, e.g. 151 for id.
		writer.value(this.id);
		//status
		context.writeName(writer, 175);
		writer.value(this.status);
		//city
		if ((Object) this != this.city) {
			context.writeName(writer, 178);
			writer.value(this.city);
		}
		//telefonFix
		if ((Object) this != this.telefonFix) {
			context.writeName(writer, 441);
			writer.value(this.telefonFix);
		}
		//fax
		if ((Object) this != this.fax) {
			context.writeName(writer, 420);
			writer.value(this.fax);
		}
		//telefonMobil
		if ((Object) this != this.telefonMobil) {
			context.writeName(writer, 56);
			writer.value(this.telefonMobil);
		}
		//email
		if ((Object) this != this.email) {
			context.writeName(writer, 322);
			writer.value(this.email);
		}
		//paginaWeb
		if ((Object) this != this.paginaWeb) {
			context.writeName(writer, 231);
			writer.value(this.paginaWeb);
		}
		//codSyncClient
		if ((Object) this != this.codSyncClient) {
			context.writeName(writer, 234);
			writer.value(this.codSyncClient);
		}
		//idCountry
		context.writeName(writer, 236);
		writer.value(this.idCountry);
		//idJudet
		context.writeName(writer, 533);
		writer.value(this.idJudet);
		//lastUpdated
		if ((Object) this != this.lastUpdated) {
			context.writeName(writer, 415);
			// Timestamp and the address list go through Gson type adapters instead of direct
			// writer values, and fromJsonField reads them back with adapters for the same types.
			com.google.gson.TypeAdapter adapter = GsonAdapters.getTypeAdapter(gson, java.sql.Timestamp.class, this.lastUpdated);
			adapter.write(writer, this.lastUpdated);
		}
		//adrese
		if ((Object) this != this.adrese) {
			context.writeName(writer, 189);
			com.google.gson.TypeAdapter adapter = GsonAdapters.getTypeAdapter(gson, new StringListToken(), this.adrese);
			adapter.write(writer, this.adrese);
		}
	}

	public void fromJson(final Gson gson, final JsonReader reader,  JsonFieldReader context) throws IOException {
		reader.beginObject();
		// Fields may come in any order; readNameIndex turns each JSON name into the numeric id
		// that fromJsonField switches on.
		while (reader.hasNext()) {
			fromJsonField(gson, reader,  context.readNameIndex(reader));
		}
		reader.endObject();
	}

	protected void fromJsonField(final Gson gson, final JsonReader reader,  int fieldId) throws IOException {
		// Peeked once before the switch: for a JSON null, int fields keep their current value
		// while string, timestamp and list fields become null, and the null token is consumed
		// either way so the reader stays in step.
		boolean present = (reader.peek() != JsonToken.NULL);
		switch (fieldId) {
		//id
		case 151:
			if (present) {
				try {
					this.id = reader.nextInt();
				} catch (NumberFormatException e) {
					 // A value that nextInt cannot parse as an int is rethrown as Gson's
					 // JsonSyntaxException.
					 throw new JsonSyntaxException(e);
				}
			} else {
				reader.nextNull();
			}
			break;
		//status
		case 175:
			if (present) {
				try {
					this.status = reader.nextInt();
				} catch (NumberFormatException e) {
					 throw new JsonSyntaxException(e);
				}
			} else {
				reader.nextNull();
			}
			break;
		//city
		case 178:
			if (present) {
				// A JSON boolean is accepted as text, so true becomes the string "true"; any other
				// token is read with nextString.
				this.city = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
			} else {
				this.city = null;
				reader.nextNull();
			}
			break;
		//telefonFix
		case 441:
			if (present) {
				this.telefonFix = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
			} else {
				this.telefonFix = null;
				reader.nextNull();
			}
			break;
		//fax
		case 420:
			if (present) {
				this.fax = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
			} else {
				this.fax = null;
				reader.nextNull();
			}
			break;
		//telefonMobil
		case 56:
			if (present) {
				this.telefonMobil = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
			} else {
				this.telefonMobil = null;
				reader.nextNull();
			}
			break;
		//email
		case 322:
			if (present) {
				this.email = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
			} else {
				this.email = null;
				reader.nextNull();
			}
			break;
		//paginaWeb
		case 231:
			if (present) {
				this.paginaWeb = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
			} else {
				this.paginaWeb = null;
				reader.nextNull();
			}
			break;
		//codSyncClient
		case 234:
			if (present) {
				this.codSyncClient = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
			} else {
				this.codSyncClient = null;
				reader.nextNull();
			}
			break;
		//idCountry
		case 236:
			if (present) {
				try {
					this.idCountry = reader.nextInt();
				} catch (NumberFormatException e) {
					 throw new JsonSyntaxException(e);
				}
			} else {
				reader.nextNull();
			}
			break;
		//idJudet
		case 533:
			if (present) {
				try {
					this.idJudet = reader.nextInt();
				} catch (NumberFormatException e) {
					 throw new JsonSyntaxException(e);
				}
			} else {
				reader.nextNull();
			}
			break;
		//lastUpdated
		case 415:
			if (present) {
				com.google.gson.TypeAdapter adapter = gson.getAdapter(java.sql.Timestamp.class);
				this.lastUpdated = (java.sql.Timestamp) adapter.read(reader);
			} else {
				this.lastUpdated = null;
				reader.nextNull();
			}
			break;
		//adrese
		case 189:
			if (present) {
				com.google.gson.TypeAdapter adapter = gson.getAdapter(new StringListToken());
				this.adrese = (java.util.Vector<java.lang.String>) adapter.read(reader);
			} else {
				this.adrese = null;
				reader.nextNull();
			}
			break;
		default:
			// Ids not handled here are skipped along with their whole value, so unknown fields do
			// not stop parsing.
			reader.skipValue();
			break;
		}
	}
}
