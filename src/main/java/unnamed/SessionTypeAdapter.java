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

	private JsonFieldReader fieldNames;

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
			JsonWriter writer = out;
			Gson gsonInstance = gson;
			EnumCodeWriter enumWrt = enumWriter;
			JsonWriter wrtInstance = writer;
			ClientBean cli2Bean = cliBean;
			writer.beginObject();
			Integer integer;
			// A bean is never one of its own fields, so every field below is written.
			if ((Object) cli2Bean == cliBean.clientId) {
			} else {
				enumWrt.writeName(wrtInstance, 48);
				GsonAdapters.getTypeAdapter(gsonInstance, Integer.class, integer = cli2Bean.clientId).write(wrtInstance, integer);
			}
			if ((Object) cli2Bean == cli2Bean.idPF) {
			} else {
				enumWrt.writeName(wrtInstance, 46);
				GsonAdapters.getTypeAdapter(gsonInstance, Integer.class, integer = cli2Bean.idPF).write(wrtInstance, integer);
			}
			if ((Object) cli2Bean == cli2Bean.clientName) {
			} else {
				enumWrt.writeName(wrtInstance, 179);
				wrtInstance.value(cli2Bean.clientName);
			}
			if ((Object) cli2Bean == cli2Bean.casCode) {
			} else {
				enumWrt.writeName(wrtInstance, 328);
				wrtInstance.value(cli2Bean.casCode);
			}
			if ((Object) cli2Bean == cli2Bean.cardCode) {
			} else {
				enumWrt.writeName(wrtInstance, 332);
				wrtInstance.value(cli2Bean.cardCode);
			}
			enumWrt.writeName(wrtInstance, 260);
			Double doubleBean;
			GsonAdapters.getTypeAdapter(gsonInstance, Double.TYPE, doubleBean = new Double(cli2Bean.availableDiscountBeforeNota)).write(wrtInstance, doubleBean);
			if ((Object) cli2Bean == cli2Bean.solduri) {
			} else {
				enumWrt.writeName(wrtInstance, 400);
				Hashtable htBean;
				GsonAdapters.getTypeAdapter(gsonInstance, new HashtableStringDoubleType(), htBean = cli2Bean.solduri).write(wrtInstance, htBean);
			}
			if ((Object) cli2Bean == cli2Bean.impozitValues) {
			} else {
				enumWrt.writeName(wrtInstance, 433);
				Map mapBean;
				GsonAdapters.getTypeAdapter(gsonInstance, new ImpozitComponentsMapType(), mapBean = cli2Bean.impozitValues).write(wrtInstance, mapBean);
			}
			writer.endObject();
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
			JsonReader reader = in;
			Gson gsonInstance = gson2;
			ClientBean cliBean = cli;
			reader.beginObject();
			while (reader.hasNext()) {
				int fnr = fieldReader.readNameIndex(reader);
				JsonReader jsonRdr = reader;
				Gson gsonInstance2 = gsonInstance;
				ClientBean cliBean2 = cliBean;
				boolean nextNotNull = jsonRdr.peek() != JsonToken.NULL;
				switch (fnr) {
					default:
						jsonRdr.skipValue();
						break;
					case 46:
						if (nextNotNull) {
							cliBean2.idPF = gsonInstance2.getAdapter(Integer.class).read(jsonRdr);
						} else {
							cliBean2.idPF = null;
							jsonRdr.nextNull();
						}
						break;
					case 48:
						if (nextNotNull) {
							cliBean2.clientId = gsonInstance2.getAdapter(Integer.class).read(jsonRdr);
						} else {
							cliBean2.clientId = null;
							jsonRdr.nextNull();
						}
						break;
					case 179:
						if (nextNotNull) {
							if (jsonRdr.peek() == JsonToken.BOOLEAN) {
								cliBean2.clientName = Boolean.toString(jsonRdr.nextBoolean());
							} else {
								cliBean2.clientName = jsonRdr.nextString();
							}
						} else {
							cliBean2.clientName = null;
							jsonRdr.nextNull();
						}
						break;
					case 260:
						if (nextNotNull) {
							cliBean2.availableDiscountBeforeNota = gsonInstance2.getAdapter(Double.class).read(jsonRdr);
						} else {
							jsonRdr.nextNull();
						}
						break;
					case 328:
						if (nextNotNull) {
							if (jsonRdr.peek() == JsonToken.BOOLEAN) {
								cliBean2.casCode = Boolean.toString(jsonRdr.nextBoolean());
							} else {
								cliBean2.casCode = jsonRdr.nextString();
							}
						} else {
							cliBean2.casCode = null;
							jsonRdr.nextNull();
						}
						break;
					case 332:
						if (nextNotNull) {
							if (jsonRdr.peek() == JsonToken.BOOLEAN) {
								cliBean2.cardCode = Boolean.toString(jsonRdr.nextBoolean());
							} else {
								cliBean2.cardCode = jsonRdr.nextString();
							}
						} else {
							cliBean2.cardCode = null;
							jsonRdr.nextNull();
						}
						break;
					case 400:
						if (nextNotNull) {
							HashtableStringDoubleType htBean = new HashtableStringDoubleType();
							cliBean2.solduri = (Hashtable) gsonInstance2.getAdapter(htBean).read(jsonRdr);
						} else {
							cliBean2.solduri = null;
							jsonRdr.nextNull();
						}
						break;
					case 433:
						if (nextNotNull) {
							ImpozitComponentsMapType micBean = new ImpozitComponentsMapType();
							cliBean2.impozitValues = (Map) gsonInstance2.getAdapter(micBean).read(jsonRdr);
						} else {
							cliBean2.impozitValues = null;
							jsonRdr.nextNull();
						}
				}
			}
			in.endObject();
			return cli;
		}
	}
}
