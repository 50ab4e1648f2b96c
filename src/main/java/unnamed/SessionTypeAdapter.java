/*
 * Converts ClientBean objects to and from JSON for Gson. write names each property by a numeric
 * code through keyWriter and hands Integer, double, Hashtable and Map values to adapters looked up
 * from gson. read turns each property name back into a code through fieldNames and fills a fresh
 * ClientBean. The codes pair up across both methods: 48 clientId, 46 idPF, 179 clientName, 328
 * casCode, 332 cardCode, 260 availableDiscountBeforeNota, 400 solduri, 433 impozitValues. A JSON
 * null maps to a null bean both ways.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public final class SessionTypeAdapter extends TypeAdapter implements AdapterFactory {
	private Gson gson;

	/**
	 * Maps a JSON property name to the numeric code that read switches on; names it does not know
	 * land in the default branch.
	 */
	private JsonFieldReader fieldNames;

	/**
	 * Writes a property name for a numeric code; it must use the same codes fieldNames returns, or
	 * written output will not read back into the same fields.
	 */
	private EnumCodeWriter keyWriter;

	public SessionTypeAdapter(Gson gson, JsonFieldReader triad, EnumCodeWriter esco) {
		this.gson = gson;
		fieldNames = triad;
		keyWriter = esco;
	}

	public final void write(JsonWriter out, Object value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			ClientBean cliBean = (ClientBean) value;
			Gson gson = this.gson;
			EnumCodeWriter enumWriter = this.keyWriter;
			out.beginObject();
			Integer integer;
			// A bean is never one of its own fields, so every field below is written.
			if ((Object) cliBean == cliBean.clientId) {
			} else {
				enumWriter.writeName(out, 48);
				GsonAdapters.getTypeAdapter(gson, Integer.class, integer = cliBean.clientId).write(out, integer);
			}
			if ((Object) cliBean == cliBean.idPF) {
			} else {
				enumWriter.writeName(out, 46);
				GsonAdapters.getTypeAdapter(gson, Integer.class, integer = cliBean.idPF).write(out, integer);
			}
			if ((Object) cliBean == cliBean.clientName) {
			} else {
				enumWriter.writeName(out, 179);
				// JsonWriter writes a null String as JSON null, and read turns that null back into
				// a null field.
				out.value(cliBean.clientName);
			}
			if ((Object) cliBean == cliBean.casCode) {
			} else {
				enumWriter.writeName(out, 328);
				out.value(cliBean.casCode);
			}
			if ((Object) cliBean == cliBean.cardCode) {
			} else {
				enumWriter.writeName(out, 332);
				out.value(cliBean.cardCode);
			}
			// The discount is a primitive double, so it is written on every call, with no identity
			// check.
			enumWriter.writeName(out, 260);
			Double doubleBean;
			GsonAdapters.getTypeAdapter(gson, Double.TYPE, doubleBean = new Double(cliBean.availableDiscountBeforeNota)).write(out, doubleBean);
			if ((Object) cliBean == cliBean.solduri) {
			} else {
				enumWriter.writeName(out, 400);
				Hashtable htBean;
				// The type token carries the generic map types, so Gson picks an adapter for those
				// element types rather than for a raw Hashtable.
				GsonAdapters.getTypeAdapter(gson, new HashtableStringDoubleType(), htBean = cliBean.solduri).write(out, htBean);
			}
			if ((Object) cliBean == cliBean.impozitValues) {
			} else {
				enumWriter.writeName(out, 433);
				Map mapBean;
				GsonAdapters.getTypeAdapter(gson, new ImpozitComponentsMapType(), mapBean = cliBean.impozitValues).write(out, mapBean);
			}
			out.endObject();
		}
	}

	public final Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		} else {
			ClientBean cli = new ClientBean();
			Gson gson2 = this.gson;
			JsonFieldReader fieldReader = this.fieldNames;
			in.beginObject();
			while (in.hasNext()) {
				// Unknown property names fall into default and are skipped with skipValue, so
				// extra properties in the input do not stop reading.
				int fnr = fieldReader.readNameIndex(in);
				// Peeked once before the switch so each known field can consume an explicit JSON
				// null with nextNull and set the field to null.
				boolean nextNotNull = in.peek() != JsonToken.NULL;
				switch (fnr) {
					default:
						in.skipValue();
						break;
					case 46:
						if (nextNotNull) {
							cli.idPF = gson2.getAdapter(Integer.class).read(in);
						} else {
							cli.idPF = null;
							in.nextNull();
						}
						break;
					case 48:
						if (nextNotNull) {
							cli.clientId = gson2.getAdapter(Integer.class).read(in);
						} else {
							cli.clientId = null;
							in.nextNull();
						}
						break;
					case 179:
						if (nextNotNull) {
							// A boolean token in a string field is kept as its text, so true
							// becomes "true"; a number is read by nextString as its digits.
							if (in.peek() == JsonToken.BOOLEAN) {
								cli.clientName = Boolean.toString(in.nextBoolean());
							} else {
								cli.clientName = in.nextString();
							}
						} else {
							cli.clientName = null;
							in.nextNull();
						}
						break;
					case 260:
						if (nextNotNull) {
							// A JSON null leaves the discount at the value new ClientBean() gave
							// it, since the primitive field cannot hold null.
							cli.availableDiscountBeforeNota = gson2.getAdapter(Double.class).read(in);
						} else {
							in.nextNull();
						}
						break;
					case 328:
						if (nextNotNull) {
							if (in.peek() == JsonToken.BOOLEAN) {
								cli.casCode = Boolean.toString(in.nextBoolean());
							} else {
								cli.casCode = in.nextString();
							}
						} else {
							cli.casCode = null;
							in.nextNull();
						}
						break;
					case 332:
						if (nextNotNull) {
							if (in.peek() == JsonToken.BOOLEAN) {
								cli.cardCode = Boolean.toString(in.nextBoolean());
							} else {
								cli.cardCode = in.nextString();
							}
						} else {
							cli.cardCode = null;
							in.nextNull();
						}
						break;
					case 400:
						if (nextNotNull) {
							HashtableStringDoubleType htBean = new HashtableStringDoubleType();
							cli.solduri = (Hashtable) gson2.getAdapter(htBean).read(in);
						} else {
							cli.solduri = null;
							in.nextNull();
						}
						break;
					case 433:
						if (nextNotNull) {
							ImpozitComponentsMapType micBean = new ImpozitComponentsMapType();
							cli.impozitValues = (Map) gson2.getAdapter(micBean).read(in);
						} else {
							cli.impozitValues = null;
							in.nextNull();
						}
				}
			}
			// Fields missing from the JSON object keep their constructor defaults in the returned
			// bean.
			in.endObject();
			return cli;
		}
	}
}
